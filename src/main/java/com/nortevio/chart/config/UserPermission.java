package com.nortevio.chart.config;

import java.util.HashSet;
import java.util.Set;

/**
 * What the signed-in user may see: the server that serves them and the granted premium index types
 * ("TJ", "QK", "QKT", "BY").
 */
public class UserPermission {
    private static final UserPermission instance = new UserPermission();
    public int serverId;
    public final Set<String> indexTypes = new HashSet<>();

    public static UserPermission getInstance() {
        return instance;
    }

    public synchronized void set(int serverId, Set<String> indexTypes) {
        this.serverId = serverId;
        this.indexTypes.clear();
        this.indexTypes.addAll(indexTypes);
    }

    public synchronized boolean has(String indexType) {
        return indexTypes.contains(indexType);
    }

    public synchronized void clear() {
        serverId = 0;
        indexTypes.clear();
    }
}

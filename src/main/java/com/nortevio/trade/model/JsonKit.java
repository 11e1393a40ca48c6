package com.nortevio.trade.model;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Gson exclusion strategy that leaves the named Java fields out of a request body.
 */
public class JsonKit implements ExclusionStrategy {

    private final Set<String> keys;

    public JsonKit(String[] keys) {
        this.keys = new HashSet<>(Arrays.asList(keys));
    }

    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return keys.contains(f.getName());
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}

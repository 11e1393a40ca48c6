/*
 * Caches the server-address table in a static field and serves lookups from it, loading the table
 * lazily from Domain.isDebug when setupDomain was not called first.
 */
package com.belromex.library.provider.serverConfig;

import com.belromex.library.provider.Domain;

import java.util.Map;

public class ServerDomain {
    private static Map<ServerDomainType, String> DOMAINS;

    public static void setupDomain(boolean isDebug) {
        DOMAINS = JDDomainConfig.getDomain(isDebug);
    }

    public static String get(ServerDomainType domainType) {
        if (DOMAINS == null) {
            DOMAINS = JDDomainConfig.getDomain(Domain.isDebug);
        }

        return DOMAINS.get(domainType);
    }

}

/*
 * Caches one page-address table in a static field and answers lookups from it, choosing the table
 * on first use if setupDomain was never called.
 */
package com.belromex.library.provider.pageConfig;

import com.belromex.library.provider.Domain;

import java.util.Map;

public class PageDomain {
    private static Map<PageDomainType, String> DOMAINS;

    public static void setupDomain(boolean isDebug) {
        DOMAINS = JDDomainConfig.getDomain(isDebug);
    }

    public static String get(PageDomainType domainType) {
        if (DOMAINS == null) {
            DOMAINS = JDDomainConfig.getDomain(Domain.isDebug);
        }

        return DOMAINS.get(domainType);
    }
}

package com.belromex.library.provider;

import com.belromex.library.provider.pageConfig.PageDomain;
import com.belromex.library.provider.serverConfig.ServerDomain;

/**
 * Which environment (test or product) the server and page addresses come from.
 */
public class Domain {
    public static boolean isDebug;

    public static void setIsDebug(boolean isDebug) {
        Domain.isDebug = isDebug;
    }

    /**
     * Loads the addresses of the current environment into ServerDomain and PageDomain.
     */
    public static void setDOMAIN() {
        ServerDomain.setupDomain(isDebug);
        PageDomain.setupDomain(isDebug);
    }
}

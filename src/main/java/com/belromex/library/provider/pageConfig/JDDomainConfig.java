/*
 * Holds two fixed tables that map each page kind to a web address, one for debug and one for
 * release, and returns whichever table the flag selects; PageDomain calls getDomain to pick its
 * table.
 */
package com.belromex.library.provider.pageConfig;

import java.util.HashMap;
import java.util.Map;

class JDDomainConfig {

    private static final Map<PageDomainType, String> PRODUCT = new HashMap<PageDomainType, String>() {{
        put(PageDomainType.OPEN_ACCOUNT_PAGE, "http://weixin.partner-a.example/BJG093-1111093001-C00535?from=singlemessage&isappinstalled=0");
        // The {channel} segment stays literal text, and nothing here substitutes it.
        put(PageDomainType.UPLOAD_ID_CARD_PAGE, "http://kh-yg.service.example/web/api/yg/2/{channel}/upload/file.json");
    }};

    private static final Map<PageDomainType, String> TEST = new HashMap<PageDomainType, String>() {{
        put(PageDomainType.OPEN_ACCOUNT_PAGE, "http://weixin.partner-a.example/BJG093-1111093001-C00535?from=singlemessage&isappinstalled=0");
        put(PageDomainType.UPLOAD_ID_CARD_PAGE, "http://test.open-online.service.example/web/api/yg/2/{channel}/upload/file.json");
    }};

    /**
     * Returns the map itself, not a copy: true gives TEST, false gives PRODUCT.
     */
    static Map<PageDomainType, String> getDomain(boolean isDebug) {
        return isDebug ? TEST : PRODUCT;
    }
}

/*
 * Keeps two fixed tables that map each server kind to a base address or path, one for debug and
 * one for release. It returns the table the flag selects to ServerDomain, which caches it.
 */
package com.belromex.library.provider.serverConfig;

import java.util.HashMap;
import java.util.Map;

class JDDomainConfig {
    /**
     * Built by double-brace initialization, which makes an anonymous HashMap subclass and fills it
     * in its instance initializer. getDomain hands out this same mutable object, so a caller's put
     * would change it for every later lookup.
     */
    private static Map<ServerDomainType, String> PRODUCT = new HashMap<ServerDomainType, String>() {{
        put(ServerDomainType.QUOTES, "http://api.service.example");
        // Unlike the other entries, this value is a relative path rather than a full address.
        put(ServerDomainType.QUOTESROOTER, "/api/hq/");
        put(ServerDomainType.WWW, "http://www.service.example");
        put(ServerDomainType.JRY, "http://jd.device.service.example");
        put(ServerDomainType.CHAT, "");
        put(ServerDomainType.MOBILESERVICE, "http://jd.mobile-service.service.example");
        put(ServerDomainType.AUDIO, "");
        put(ServerDomainType.TJ_PERMISSION, "http://jd.mobile-service.service.example/permission/tjx");
        put(ServerDomainType.STATISTICS, "http://app-logs.service.example/post");
        put(ServerDomainType.LOGINSERVER, "http://m.gwstation.service.example:5063");
        put(ServerDomainType.USER_PERMISSION, "http://api.service.example/ucenter-permission");
        put(ServerDomainType.CRM, "http://192.168.19.164:9190");
        put(ServerDomainType.QUERY_USER, "http://test.open-api.service.example");
        put(ServerDomainType.OPEN_ACCOUNT_SERVER, "http://kh-yg.service.example");
        put(ServerDomainType.MASTER_SERVER, "http://gssj.partner-b.example");
    }};

    /**
     * Every entry here equals its PRODUCT counterpart. The debug flag selects a different map
     * object but yields the same string for each key.
     */
    private static Map<ServerDomainType, String> TEST = new HashMap<ServerDomainType, String>() {{
        put(ServerDomainType.QUOTES, "http://api.service.example");
        put(ServerDomainType.QUOTESROOTER, "/api/hq/");
        put(ServerDomainType.WWW, "http://www.service.example");
        put(ServerDomainType.JRY, "http://jd.device.service.example");
        put(ServerDomainType.CHAT, "");
        put(ServerDomainType.MOBILESERVICE, "http://jd.mobile-service.service.example");
        put(ServerDomainType.AUDIO, "");
        put(ServerDomainType.TJ_PERMISSION, "http://jd.mobile-service.service.example/permission/tjx");
        put(ServerDomainType.STATISTICS, "http://app-logs.service.example/post");
        put(ServerDomainType.LOGINSERVER, "http://m.gwstation.service.example:5063");
        put(ServerDomainType.USER_PERMISSION, "http://api.service.example/ucenter-permission");
        put(ServerDomainType.CRM, "http://192.168.19.164:9190");
        put(ServerDomainType.QUERY_USER, "http://test.open-api.service.example");
        put(ServerDomainType.OPEN_ACCOUNT_SERVER, "http://kh-yg.service.example");
        put(ServerDomainType.MASTER_SERVER, "http://gssj.partner-b.example");
    }};


    /**
     * Returns the map itself, not a copy: true picks TEST and false picks PRODUCT.
     */
    static Map<ServerDomainType, String> getDomain(boolean isDebug) {
        return isDebug ? TEST : PRODUCT;
    }
}

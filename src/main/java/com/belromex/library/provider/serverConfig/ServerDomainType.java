/*
 * Names each server whose address ServerDomain provides; ApiFactory passes these constants to it.
 * Each constant carries its own fixed name string in the public field type.
 */
package com.belromex.library.provider.serverConfig;

public enum ServerDomainType {
    QUOTES("quotes"),
    QUOTESROOTER("quotesRooter"),
    WWW("www"),
    JRY("jry"),
    CHAT("chat"),
    MOBILESERVICE("mobileService"),
    AUDIO("audio"),
    TJ_PERMISSION("tjPermission"),
    STATISTICS("statistics"),
    LOGINSERVER("loginServer"),
    USER_PERMISSION("userPermission"),
    CRM("crm"),
    QUERY_USER("queryUser"),
    OPEN_ACCOUNT_SERVER("open_account_server"),
    MASTER_SERVER("masterServer");

    public String type;

    ServerDomainType(String type) {
        this.type = type;
    }
}

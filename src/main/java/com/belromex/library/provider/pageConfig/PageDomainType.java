/*
 * Lists the page kinds used as lookup keys, each tagged with a short type string.
 */
package com.belromex.library.provider.pageConfig;

public enum PageDomainType {
    UPLOAD_ID_CARD_PAGE("open_account_server"),
    OPEN_ACCOUNT_PAGE("openAccountPage");

    public String type;

    PageDomainType(String type) {
        this.type = type;
    }
}

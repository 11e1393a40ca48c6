/*
 * Carries the URL delivered with a master data push.
 */
package com.nortevio.jd.ui.goldtrade.events;

public class MasterDataPushEvent {

    public String url;

    public MasterDataPushEvent(String url) {
        this.url = url;
    }
}

/*
 * Event object carrying a single public URL string set by its constructor.
 */
package com.nortevio.jd.ui.master.event;

public class WebViewOverTimeEvent {
    public String url;

    public WebViewOverTimeEvent(String url) {
        this.url = url;
    }
}

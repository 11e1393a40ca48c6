/*
 * Wraps a single isRefresh flag in a public field set at construction.
 */
package com.nortevio.jd.ui.expert.event;

public class LiveRefreshDataEvent {
    public boolean isRefresh;

    public LiveRefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}

/*
 * Wraps a single isRefresh flag in a public field set at construction.
 */
package com.nortevio.jd.ui.expert.event;

public class InvestmentHallRefreshDataEvent {
    public boolean isRefresh;

    public InvestmentHallRefreshDataEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}

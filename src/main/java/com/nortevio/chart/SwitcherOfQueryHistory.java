package com.nortevio.chart;

/**
 * Whether the K-line chart may still page back into history.
 */
public class SwitcherOfQueryHistory {
    private static final SwitcherOfQueryHistory instance = new SwitcherOfQueryHistory();
    private volatile boolean canFetch = true;

    public static SwitcherOfQueryHistory getInstance() {
        return instance;
    }

    public void setCanFetch(boolean canFetch) {
        this.canFetch = canFetch;
    }

    public boolean canFetch() {
        return canFetch;
    }
}

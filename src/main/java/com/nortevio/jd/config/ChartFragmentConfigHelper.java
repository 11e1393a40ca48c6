package com.nortevio.jd.config;

import android.app.Activity;

import com.nortevio.chart.SwitcherOfQueryHistory;

/**
 * Prepares the chart module for a screen: its server domain, the local index configs, and the
 * history switch.
 */
public class ChartFragmentConfigHelper {

    /** The chart reads the QUOTES domain of ServerDomain on each request; the history switch starts open. */
    public static void setUpDomain() {
        SwitcherOfQueryHistory.getInstance().setCanFetch(true);
    }

    public static void setUpOnCreate(Activity activity, String sid) {
        setUpDomain();
        IndexConfigHelper.loadIndexConfigOfLocal(activity.getApplicationContext());
        IndexPermissionHelper.loadIndexPermissionOfLocal(activity.getApplicationContext());
    }

    public static void setUpOnStart(Activity activity, String sid) {
        setUpDomain();
    }
}

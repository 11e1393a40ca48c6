package com.nortevio.jd.config;

/**
 * The same helper as com.nortevio.chart.config.IndexPermissionHelper, under the name the app imports.
 */
public class IndexPermissionHelper extends com.nortevio.chart.config.IndexPermissionHelper {
}

package com.nortevio.jd.config;

/**
 * Rule 1: one helper with com.nortevio.chart.config.IndexPermissionHelper.
 */
public class IndexPermissionHelper extends com.nortevio.chart.config.IndexPermissionHelper {
}

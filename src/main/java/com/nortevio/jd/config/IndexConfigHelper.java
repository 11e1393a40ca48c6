package com.nortevio.jd.config;

/**
 * The same helper as com.nortevio.chart.config.IndexConfigHelper, under the name the app imports.
 */
public class IndexConfigHelper extends com.nortevio.chart.config.IndexConfigHelper {
}

package com.nortevio.jd.config;

/**
 * Rule 1: one helper with com.nortevio.chart.config.IndexConfigHelper.
 */
public class IndexConfigHelper extends com.nortevio.chart.config.IndexConfigHelper {
}

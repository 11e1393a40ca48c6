package com.nortevio.chart.config;

/**
 * The parameters of a custom (premium) index for a category and line type.
 */
public class CustomIndexConfig {
    public String sid;
    public String lineType;
    public String indexName;
    public int period;
    public int width;
}

package com.nortevio.chart.config;

import com.nortevio.jd.ui.quote.chart.IndexPermission;

/**
 * An IndexPermission (lineType, indexName, hasIndex) with its index type
 * ("TJ", "QK", "QKT", "BY").
 */
public class CustomIndexPermission extends IndexPermission {
    public String indexType;
}

package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * The head of a bar page: the category, its previous close, the trade date and the first bar's time.
 */
public class CategoryInfo {
    public String sid;
    public float preClose;
    public DateTime tradeDate;
    public DateTime start;
    public DateTime end;
}

package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * A pushed Qiankun notice for a 60/120-minute bar.
 */
public class PushedQkData {
    public String sid;
    public String lineType;
    public String indexName = "QK";
    public DateTime tradeDateNext;
    public DateTime tradeDatePre;
    public int type;

    public PushedQkData() {
    }
}

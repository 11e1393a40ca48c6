package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * One bar (or one time-share point) of a category.
 */
public class QuoteData {
    public String sid;
    public DateTime tradeDate;
    public DateTime updateTime;
    public float open;
    public float close;
    public float high;
    public float low;
    public float avg;
    public float volume;
    public float totalVolume;

    public QuoteData() {
    }

    /** A pushed price carries only tradeDate: it is its own update time, cut to the minute. */
    public void fixDate() {
        if (tradeDate == null) {
            tradeDate = updateTime != null ? updateTime : DateTime.now();
        }
        if (updateTime == null) {
            updateTime = tradeDate;
        }
        tradeDate = tradeDate.withSecondOfMinute(0).withMillisOfSecond(0);
    }

    public QuoteData copy() {
        QuoteData q = new QuoteData();
        q.sid = sid;
        q.tradeDate = tradeDate;
        q.updateTime = updateTime;
        q.open = open;
        q.close = close;
        q.high = high;
        q.low = low;
        q.avg = avg;
        q.volume = volume;
        q.totalVolume = totalVolume;
        return q;
    }
}

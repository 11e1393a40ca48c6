/*
 * Database row for one stored bar. Its price and volume columns copy the matching QuoteData
 * fields. The sid, line type and indexed tradeDate columns select rows for findBefore and for the
 * range deletes in KlineQuoteDataCenter.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

/**
 * A cached K-line bar.
 */
@Table(name = "kline_data")
public class KLineData extends Model {
    @Column(name = "sid", index = true)
    public String sid;
    @Column(name = "lineType", index = true)
    public String lineType;
    @Column(name = "indexName")
    public String indexName;
    @Column(name = "tradeDate", index = true)
    public Date tradeDate;
    @Column(name = "open")
    public float open;
    @Column(name = "high")
    public float high;
    @Column(name = "low")
    public float low;
    @Column(name = "close")
    public float close;
    @Column(name = "avg")
    public float avg;
    @Column(name = "volume")
    public float volume;
    @Column(name = "totalVolume")
    public float totalVolume;

    public KLineData() {
        super();
    }

    /** The stored rows of a series before the given time (all if null), oldest first. */
    public static List<KLineData> findBefore(String sid, String lineType, String indexName, Date before, int limit) {
        // A null bound becomes Long.MAX_VALUE, so every row qualifies. The bound is compared as
        // epoch milliseconds.
        long end = before == null ? Long.MAX_VALUE : before.getTime();
        // Sorting newest first before the limit picks the rows closest below the bound, not the
        // oldest ones.
        List<KLineData> rows = new Select().from(KLineData.class)
                .where("sid = ? and lineType = ? and indexName = ? and tradeDate < ?", sid, lineType, indexName, end)
                .orderBy("tradeDate DESC").limit(limit).execute();
        // Reversed so the result runs oldest first. With stored times 1 to 5, a bound of 5 and a
        // limit of 2, the query returns 4, 3 and the result is 3, 4.
        java.util.Collections.reverse(rows);
        return rows;
    }
}

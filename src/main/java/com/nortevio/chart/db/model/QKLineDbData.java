package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.Date;
import java.util.List;

/**
 * A cached QK index value per bar.
 */
@Table(name = "qk_line_data")
public class QKLineDbData extends Model {
    @Column(name = "sid", index = true)
    public String sid;
    @Column(name = "lineType", index = true)
    public String lineType;
    @Column(name = "indexName")
    public String indexName;
    @Column(name = "tradeDate", index = true)
    public Date tradeDate;
    /** The index values of the bar, comma separated. */
    @Column(name = "indexValues")
    public String indexValues;

    public QKLineDbData() {
        super();
    }

    /** The stored rows of a series before the given time (all if null), oldest first. */
    public static List<QKLineDbData> findBefore(String sid, String lineType, String indexName, Date before, int limit) {
        long end = before == null ? Long.MAX_VALUE : before.getTime();
        List<QKLineDbData> rows = new Select().from(QKLineDbData.class)
                .where("sid = ? and lineType = ? and indexName = ? and tradeDate < ?", sid, lineType, indexName, end)
                .orderBy("tradeDate DESC").limit(limit).execute();
        java.util.Collections.reverse(rows);
        return rows;
    }
}

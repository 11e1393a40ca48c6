package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * A cached BY index value per bar.
 */
@Table(name = "by_data")
public class ByDbData extends Model {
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

    public ByDbData() {
        super();
    }
}

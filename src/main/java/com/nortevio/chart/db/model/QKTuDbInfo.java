/*
 * Database row holding the stored time range of QKT index values, keyed by sid, line type and
 * index name. start and end bound the stored bars, and updateTime records the last write.
 */
package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.Date;

/**
 * The cached range of QKT index values.
 */
@Table(name = "qk_tu_info")
public class QKTuDbInfo extends Model {
    @Column(name = "sid", index = true)
    public String sid;
    @Column(name = "lineType", index = true)
    public String lineType;
    @Column(name = "indexName")
    public String indexName;
    @Column(name = "start")
    public Date start;
    @Column(name = "end")
    public Date end;
    @Column(name = "updateTime")
    public Date updateTime;

    public QKTuDbInfo() {
        super();
    }
}

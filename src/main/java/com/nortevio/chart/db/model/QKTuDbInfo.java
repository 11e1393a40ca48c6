package com.nortevio.chart.db.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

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

    public static QKTuDbInfo find(String sid, String lineType, String indexName) {
        return new Select().from(QKTuDbInfo.class).where("sid = ? and lineType = ? and indexName = ?", sid, lineType, indexName).executeSingle();
    }
}

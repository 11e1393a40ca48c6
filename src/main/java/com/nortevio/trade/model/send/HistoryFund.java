/*
 * Pages through historical fund records over a start and end date, using the PG_NUM and CR_PG
 * paging keys.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史资金数据
 */
public class HistoryFund extends JsonableBase {
    @SerializedName("ST")
    public long startTime;//开始时间,格式：20141212
    @SerializedName("ET")
    public long endTime;  //结束时间,格式：20141212
    @SerializedName("PG_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CR_PG")
    public int currPage;//当前页位置
}

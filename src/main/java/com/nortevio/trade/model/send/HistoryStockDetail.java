/*
 * Pages historical stock detail by date range and commodity, sending the same five keys as
 * HistoryStock.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史仓单明细
 */
public class HistoryStockDetail extends JsonableBase {
    @SerializedName("ST")
    public long startTime;
    @SerializedName("ET")
    public long endTime;
    @SerializedName("PG_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CR_PG")
    public int currPage;//当前页
    @SerializedName("CO_I")
    public String coI;//商品代码
}

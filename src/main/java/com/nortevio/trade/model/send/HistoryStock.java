/*
 * Pages historical stock holdings by date range and commodity; its keys are identical to those of
 * HistoryStockDetail.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史仓单(历史持货)
 */
public class HistoryStock extends JsonableBase {
    @SerializedName("ST")
    public long startTime;
    @SerializedName("ET")
    public long endTime;
    @SerializedName("PG_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CR_PG")
    public int currPage;//当前页
    @SerializedName("CO_I")
    public String coI;
}

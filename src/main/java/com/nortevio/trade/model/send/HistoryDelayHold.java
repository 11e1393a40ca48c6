/*
 * Pages through historical delay positions for one product over a date range, sending the paging
 * values under the PAGINAL_NUM and CURR_PAGE keys.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史延期持仓
 */
public class HistoryDelayHold extends JsonableBase {
    @SerializedName("ST")
    public long startTime;//开始时间,格式：20141212
    @SerializedName("ET")
    public long endTime;//结束时间,格式：20141212
    @SerializedName("PAGINAL_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CURR_PAGE")
    public int currPage;//当前页位置
    @SerializedName("PROD_CODE")
    public String prodCode;//商品代码
}

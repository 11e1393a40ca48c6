/*
 * Pages today's commit details, filtered by product, open/close flag, exchange type and local
 * order number.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 当日委托明细
 */
public class TodayCommitDetail extends JsonableBase {
    @SerializedName("PAGINAL_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CURR_PAGE")
    public int currPage;//当前页位置
    @SerializedName("PROD_CODE")
    public String prodCode;//商品代码
    /**
     * As a primitive int it is always written, so an unset flag goes out as 0.
     */
    @SerializedName("OFFSET_FLAG")
    public int offsetFlag;// 开平标志(为空则查询全部，0:开仓； 1:平仓；)
    @SerializedName("EXCH_TYPE")
    public int exchType;//交易类型(LME-”5” GOLD-”16”)
    @SerializedName("LOCAL_ORDER_NO")
    public String localOrderNo;//委托本地合同号(前十六位为委托本地编号,查询全部为"")
}

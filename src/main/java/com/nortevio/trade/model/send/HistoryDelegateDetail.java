/*
 * Pages through historical delegate details for a date range, filtered by product code, contract
 * and open/close flag.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 历史当前委托明细
 */
public class HistoryDelegateDetail extends JsonableBase {
    @SerializedName("ST")
    public long startTime;//开始时间,格式：20141212
    @SerializedName("ET")
    public long endTime;//结束时间,格式：20141212
    /**
     * Uses the same Java paging names as HistoryDelayHold but sends them as PG_NUM and CR_PG.
     */
    @SerializedName("PG_NUM")
    public int paginalNum;//每页显示条数
    @SerializedName("CR_PG")
    public int currPage;//当前页位置
    @SerializedName("TR_CODE")
    public String trCode;//交易商品代码
    @SerializedName("CNTRT_CODE")
    public String cntrtCode;//合约品种
    @SerializedName("SE_F")
    public int    seF;//开平标志(为0查询开仓；为1查询平仓；为 查询全部 )

}

/*
 * Represents one order from the day's delegate list: its fields come from uppercase JSON keys, and
 * parse() turns the contract code into a GoodsCode on first use.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.google.gson.annotations.SerializedName;

public class TodayDelegateDetailResult extends JsonableBase {
    private GoodsCode goodsCode;
    @SerializedName("TIME")
    public long time; //委托时间
    @SerializedName("OR_N")
    public String orN; //委托编号
    @SerializedName("TR_CODE")
    public String trCode;//代号
    @SerializedName("LOC_OR_N")
    public String locOrN;//本地编号
    @SerializedName("PRI")
    public double pri; //委托价格
    @SerializedName("QTY")
    public int    qty; //委托数量
    @SerializedName("UN_DL_QTY")
    public int    unDlQty;//剩余数量
    @SerializedName("CEL_TM")
    public long   celTm;//撤消时间
    @SerializedName("CNTRT_CODE")
    public String cntrtCode;//合约品种
    @SerializedName("SE_F")
    public int    seF;//开平标志
    @SerializedName("STA")
    public int    sta;//状态
    @SerializedName("MKT_TP")
    public int    mktTp;//交易市场
    @SerializedName("CHNL")
    public int    chnl;//委托方式
    @SerializedName("CEL_CHNL")
    public int    celChnl;//删除方式

    /**
     * Parses cntrtCode only while the cache is null, so later changes to cntrtCode are not seen; a
     * null parse result is retried on each call.
     */
    public GoodsCode parse() {
        if (goodsCode == null) {
            goodsCode = GoodsCode.parse(cntrtCode);
        }
        return goodsCode;
    }
}

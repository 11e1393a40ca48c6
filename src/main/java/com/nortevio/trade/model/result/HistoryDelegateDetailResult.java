/*
 * Holds one historical order record, either filled by Gson from upper-case keys or copied by the
 * constructor from a today-order result, so both feeds share one shape. parse() turns the contract
 * code into a GoodsCode on demand and keeps the outcome in a private cache field. That lets
 * repeated lookups skip GoodsCode.parse.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.google.gson.annotations.SerializedName;

public class HistoryDelegateDetailResult extends JsonableBase{

    /**
     * OR_N:40509-11722-0//委托流水号 柜台 委托返回
     * TIME:1404293816//委托时间
     * MKT_TP:20//市场类型
     * TR_CODE:215//交易代码
     * CNTRT_CODE:89892//合约代码
     * QTY:100//委托数量
     * PRI:1922.200//委托价格
     * RMA_QTY:12//剩余数量
     * SE_F:0//证券或期货标记
     * STA:0//委托状态
     * CHNL:0//委托通道
     * CEL_CHNL:0//委托通道
     * CEL_TM:0//撤单时间
     * LOC_OR_N:00002334//本地委托号 香港 委托返回
     *
     */

    private GoodsCode goodsCode;



    /**
     * Market type, direction, flags, channels and state are plain ints, and they hold whatever
     * numbers the JSON carries with no range check.
     */
    @SerializedName("MKT_TP")
    public int mktTp;//市场类型

    /**
     * TR_DIR:100//买卖方向
     */
    @SerializedName("TR_DIR")
    public int trDir;
    @SerializedName("TR_CODE")
    public String trCode;//交易代码

    /**
     * DELI_FLG:1036//平仓合仓标记
     */
    @SerializedName("DELI_FLG")
    public int deliFlg;
    @SerializedName("CNTRT_CODE")
    public String cntrtCode;//合约代码

    /**
     * OR_CEL_FLG:0//委托或撤单标记
     */
    @SerializedName("OR_CEL_FLG")
    public int orCelFlg;
    @SerializedName("QTY")
    public int qty;//委托数量
    @SerializedName("PRI")
    public double pri;//委托价格
    @SerializedName("RMA_QTY")
    public int rmaQty;//剩余数量
    @SerializedName("SE_F")
    public int seF;//证券或期货标记

    /**
     * ACK_TM:1404293822//委托对方结点返回时间
     */
    @SerializedName("ACK_TM")
    public long ackTm;
    @SerializedName("CHNL")
    public int chnl;//委托通道

    /**
     * OR_N:120719-API3088//柜台委托流水号
     */
    @SerializedName("OR_N")
    public String orN;
    @SerializedName("CEL_CHNL")
    public int celChnl;

    /**
     * TIME:1404293782//委托时间
     */
    @SerializedName("TIME")
    public long time;



    /**
     * STA:0//委托状态
     */
    @SerializedName("STA")
    public int sta;

    /**
     * LOC OR N:120719-API3088//本地委托号
     */
    @SerializedName("LOC_OR_N")
    public String locOrN;

    /**
     * 转换为期货特殊的枚举类
     * @return
     */
    public GoodsCode parse() {
        // GoodsCode.parse runs only while the cache is null. A null result is therefore retried on
        // the next call, and a cntrtCode changed after a successful parse does not refresh the
        // cached value.
        if (goodsCode == null){
            goodsCode = GoodsCode.parse(cntrtCode);
        }
        return goodsCode;
    }

    /**
     * Copies the fields the two record types share. trDir, deliFlg, orCelFlg and ackTm are not
     * copied and stay at zero, and goodsCode starts null, so parse() later works from the copied
     * contract code.
     */
    public HistoryDelegateDetailResult(TodayDelegateDetailResult todayResult){
        this.orN = todayResult.orN;
        this.time = todayResult.time;
        this.mktTp = todayResult.mktTp;
        this.trCode = todayResult.trCode;
        this.cntrtCode = todayResult.cntrtCode;
        this.qty = todayResult.qty;
        this.pri = todayResult.pri;
        // Today's unDlQty becomes rmaQty, the only copied field whose name differs between the two
        // classes.
        this.rmaQty = todayResult.unDlQty;
        this.seF = todayResult.seF;
        this.sta = todayResult.sta;
        this.chnl = todayResult.chnl;
        this.celChnl = todayResult.celChnl;
        // celTm is declared at the bottom of the class yet assigned here, because declaration
        // order matters neither to Java field access nor to Gson.
        this.celTm = todayResult.celTm;
        this.locOrN = todayResult.locOrN;
    }

    /**
     * CEL_TM:0//撤单时间
     */
    @SerializedName("CEL_TM")
    public long celTm;
}

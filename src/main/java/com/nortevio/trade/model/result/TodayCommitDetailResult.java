/*
 * Describes one filled trade from the day's commit detail list, read from uppercase abbreviated
 * keys into plain public fields. Times are longs, quantities and code values are ints, and money
 * amounts are doubles; no method transforms them.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * 保存当前委托明细
 */
public class TodayCommitDetailResult {
    @SerializedName("TT")
    public long turnoverTime;//成交时间
    @SerializedName("TR_N")
    public String turnoverNo;//成交编号
    @SerializedName("QTY")
    public int    qty;//成交数量
    @SerializedName("PR")
    public double price;//成交价
    @SerializedName("MARKET_ID")
    public int    marketId;//交易所
    @SerializedName("CO_I")
    public String coI;//商品代码
    @SerializedName("TR_T")
    public int    turnoverType;//成交类型
    @SerializedName("HL_N")
    public String holdN;//持仓合并号
    /**
     * orderN and localOrderNo come from separate keys; neither is derived from the other here.
     */
    @SerializedName("OR_N")
    public String orderN;//本地编号
    @SerializedName("LOCAL_ORDER_NO")
    public String localOrderNo;//委托本地合同号(前十六位为委托本地编号)
    @SerializedName("TY")
    public int    ty;//买卖方向
    @SerializedName("SE_F")
    public int    seF;//开平方向
    @SerializedName("TERM_TYPE")
    public double termType;//合约类型
    @SerializedName("MARGIN")
    public double margin;//保证金
    @SerializedName("COMM")
    public double comm;//手续费
    @SerializedName("LIQPL")
    public double liqpl;//平仓盈亏
    @SerializedName("EXCH_BAL")
    public double exchBal ;//交易金额
    /**
     * Held as an int, matching the int EXCH_TYPE that the TodayCommitDetail and
     * HistoryCommitDetail requests send.
     */
    @SerializedName("EXCH_TYPE")
    public int    exchType;//交易类型(16: “T”)
}

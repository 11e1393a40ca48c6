package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * Summary form of the stock history. It shares most keys with HistoryStockDetailResult but adds
 * BRW_NUM, LND_NUM, SR_IN_SUM, SR_OUT_SUM and SR_AV_PRI. It has no SR_NAM, PK_CEL, LS_PK_FZ,
 * CR_PK_FZ, LND_AMT or BRW_AMT fields.
 */
public class HistoryStockResult {
    @SerializedName("CR_IMPAWN_OUT")
    public int crImpawnOut;// :点, 当日折算转出
    @SerializedName("CR_BRW")
    public int crBrw;// :点, 现借数量
    @SerializedName("CR_SR")
    public int crSr;// :点, 当日流转
    @SerializedName("SR_IN_DIF_SUM")
    public double srInDifSum;// :点,当日现借帐面轧差
    @SerializedName("LS_LN_FZ")
    public double lsLnFz;// :点,上日现借冻结金额
    @SerializedName("CR_LND")
    public int crLnd;// :点, 现借数量
    @SerializedName("CN_PK")
    public int cnPk;// :点, 股票当前持仓
    @SerializedName("CN_US")
    public int cnUs;// :点,可用证券
    @SerializedName("CR_IN_RL_WEHT")
    public double crInRlWeht;// :点,当日现借账面重量
    /**
     * TIME is held as a long, matching the millisecond timestamps in the detail result.
     */
    @SerializedName("TIME")
    public long time;// :点,查询时间
    @SerializedName("CR_OUT_GRAMM")
    public int crOutGramm;// :点, 现还数量
    @SerializedName("SR_OUT_DIF_SUM")
    public double srOutDifSum;// :点,当日现还帐面轧差
    @SerializedName("CR_OUT_RL_WEHT")
    public double crOutRlWeht;// :点,当日现还账面重量
    @SerializedName("CR_IMPAWN_IN")
    public int crImpawnIn;// ；点, 当日折算转入
    @SerializedName("SL_NUM")
    public int slNum;// :点, 当日卖出数量
    @SerializedName("CR_LN_FZ")
    public double crLnFz;// :点,当日现借冻结金额
    @SerializedName("CR_IN_GRAMM")
    public int crInGramm;// :点,当日现还数量
    @SerializedName("BY_NUM")
    public int byNum;// :点, 买入数量
    @SerializedName("SR_ACCU")
    public int srAccu;// :点,获利期
    @SerializedName("LS_SR")
    public double lsSr;// :点, 上日证券均价
    @SerializedName("PK_FZ")
    public int pkFz;// :点,持仓冻结金额
    @SerializedName("BRW_NUM")
    public int brwNum;// 现借数量
    @SerializedName("CO_NAM")
    public String coName;// 公司名称
    @SerializedName("IMPAWN_IN")
    public int impawnIn;// 转入折算证券
    @SerializedName("IMPAWN_IN_CEL")
    public int impawnInCel;// 转入折算待平仓数量
    @SerializedName("IMPAWN_OUT")
    public int impawnOut;// 折算转出
    @SerializedName("IMPAWN_OUT_CEL")
    public int impawnOutCel;// 转出折算待平仓数量
    /**
     * lastCnUs is a double while cnUs is an int.
     */
    @SerializedName("LS_CN_US")
    public double lastCnUs;// 上日可用证券
    @SerializedName("LND_NUM")
    public int lndNum;// 上日现借数量
    @SerializedName("SR_IN_DIF_UNCL")
    public double srInDifUncl;// 当日现借帐面轧差
    @SerializedName("SR_IN_SUM")
    public int srInSum;// 当日买入数量
    @SerializedName("SR_OUT_SUM")
    public int srOutSum;// 当日卖出数量

    /**
     * LS_CN_US : 2000, 上日可用证券
     CN_PK : 400, 股票当前持仓
     SR_NAM : SPDR-NASDQ, 证券名
     SR_AV_PRI : 41.11, 持仓证券均价
     */
    @SerializedName("SR_AV_PRI")
    public double srAvPri;// ":41.11, 持仓证券均价
}

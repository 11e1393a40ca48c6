package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * Historical holding of one security. Quantities are ints, money and weights are doubles, and all
 * are bound to upper-case keys.
 */
public class HistoryStockDetailResult {
    @SerializedName("CO_NAM")
    public String coName;// :2808,公司名称
    /**
     * CN_PK : 400, 股票当前持仓
     "CR_IN_RL_WEHT":6. 0,当日现借账面重量
     "SR_OUT_DIF_SUM":4.50,当日现还账面轧差
     "TIME":1415548800000,查询时间
     "CR_BRW":100, 现借数量
     "CR_OUT_GRAMM":100, 现还数量
     "BY_NUM":2, 买入数量
     "PK_CEL":50, 持仓已报待平仓数量
     "SR_NAM":SPDR-NASDQ, 证券名
     "CR_LN_FZ":1.20,当日现借冻结金额
     "LS_SR":0.00 ,上日证券均价
     "CR_OUT_RL_WEHT":9.00,当日现还账面重量
     "IMPAWN_IN":0, 转入折算证券
     "SR_ACCU":1,获利期
     "SL_NUM":20, 当日卖出数量
     "CR_LND":80, 当日现借数量
     "LND_AMT":80,上日现借数量
     "CR_IN_GRAMM":400,24 当日现还数量
     "SR_IN_DIF_UNCL":6.00, 当日现借账面轧差
     "IMPAWN_IN_CEL":0,转入折算待平仓数量
     "PK_FZ":19140,持仓冻结金额
     "CN_US":400,可用证券
     "IMPAWN_OUT":0,折算转出
     "IMPAWN_OUT_CEL":0,转出折算待平仓数量
     "CR_SR":400, 当日流转
     "BRW_AMT":55,上日现借数量
     "LS_LN_FZ":2.75,上日现借冻结金额
     "CR_PK_FZ":2433,当日持仓费用
     "CR_IMPAWN_OUT":0, 当日折算转出
     "SR_IN_DIF_SUM":4.50,当日现借账面轧差
     "LS_PK_FZ":17964, 上日持仓费用
     */
    @SerializedName("CR_BRW")
    public int crBrw;// :100, 现借数量
    /**
     * Several notes share a label: crBrw and crLnd both read as borrowed quantity, and lndAmt and
     * brwAmt as previous-day borrowed. The key string is the only distinction between them.
     */
    @SerializedName("CR_SR")
    public int crSr;// :400, 当日流转
    /**
     * lastCnUs is a double while cnUs below is an int. The sample value 2000 is whole.
     */
    @SerializedName("LS_CN_US")
    public double lastCnUs;// :2000, 上日可用证券
    @SerializedName("CR_OUT_GRAMM")
    public int crOutGramm;// :100, 现还数量
    @SerializedName("SR_IN_DIF_UNCL")
    public double srInDifUncl;// :6.00, 当日现借帐面轧差
    @SerializedName("SL_NUM")
    public int slNum;// :20, 当日卖出数量
    @SerializedName("CR_IMPAWN_OUT")
    public int crImpawnOut;// :0, 当日折算转出
    @SerializedName("CN_US")
    public int cnUs;// :400,可用证券
    @SerializedName("CR_LN_FZ")
    public double crLnFz;// :1.20,当日现借冻结金额
    @SerializedName("SR_ACCU")
    public int srAccu;// :1,获利期
    @SerializedName("SR_IN_DIF_SUM")
    public double srInDifSum;// :4.50,当日现借账面轧差
    @SerializedName("CR_IMPAWN_IN")
    public int crImpawnIn;// :0, 当日折算转入
    /**
     * pkFz and lsPkFz hold amounts but are declared int, like the sample values 19140 and 17964.
     */
    @SerializedName("PK_FZ")
    public int pkFz;// :19140,持仓冻结金额
    @SerializedName("LS_PK_FZ")
    public int lsPkFz;// :17964, 上日持仓费用
    @SerializedName("LND_AMT")
    public int lndAmt;// :80,上日现借数量
    @SerializedName("PK_CEL")
    public int pkCel;// :50, 持仓已报待平仓数量
    @SerializedName("CR_LND")
    public int crLnd;// :80, 现借数量
    @SerializedName("CN_PK")
    public int cnPk;// :400, 股票当前持仓
    @SerializedName("BY_NUM")
    public int byNum;// :2, 买入数量
    @SerializedName("BRW_AMT")
    public int brwAmt;// :55,上日现借数量
    @SerializedName("SR_NAM")
    public String srName;// :SPDR-NASDQ, 证券名
    @SerializedName("CR_OUT_RL_WEHT")
    public double crOutRlWeht;// :9.00,当日现还账面重量
    @SerializedName("CR_PK_FZ")
    public int crPkFz;// :2433,当日持仓费用
    @SerializedName("SR_OUT_DIF_SUM")
    public double srOutDifSum;// :4.50,当日现还账面轧差
    @SerializedName("IMPAWN_IN_CEL")
    public int impawnInCel;// :0,转入折算待平仓数量
    @SerializedName("IMPAWN_OUT")
    public int impawnOut;// :0,折算转出
    @SerializedName("CR_IN_GRAMM")
    public int crInGramm;// :400,24 当日现还数量
    @SerializedName("LS_LN_FZ")
    public double lsLnFz;// :2.75,上日现借冻结金额
    @SerializedName("IMPAWN_OUT_CEL")
    public int impawnOutCel;// :0,转出折算待平仓数量
    @SerializedName("LS_SR")
    public double lsSr;//": 0.00, 上日证券均价
    @SerializedName("CR_IN_RL_WEHT")
    public double crInRlWeht;// ":6.00,当日现借账面重量
    @SerializedName("IMPAWN_IN")
    public int impawnIn;// ":0, 转入折算证券
    /**
     * TIME is epoch milliseconds, e.g. 1415548800000. This exceeds int range, so it is held in a
     * long.
     */
    @SerializedName("TIME")
    public long time;// ":1415548800000,查询时间
}

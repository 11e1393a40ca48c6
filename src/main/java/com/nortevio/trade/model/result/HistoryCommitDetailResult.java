package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

public class HistoryCommitDetailResult {
    @SerializedName("SE_F")
    public int seF;// :0,资金证券标记 0-资金 1-证券
    @SerializedName("LOCAL_ORDER_NO")
    public String localOrderNo;// :94131,本地委托号
    /**
     * Order and trade numbers stay strings because the samples contain dashes.
     */
    @SerializedName("ORDER_NO")
    public String orderNo;// "20140626-4846",委托号 空
    @SerializedName("COMMODITY_NAME")
    public String commodityName;//:恒生指数(D)期货",品种名称
    @SerializedName("MARKET_ID")
    public int marketId;// :0,市场ID
    @SerializedName("EXCH_TYPE")
    public int exchType;// :0,交易所类型 0-商品
    @SerializedName("CO_I")
    public String coI;// :HSI1407,合约号 空
    @SerializedName("TERM_TYPE")
    public int termType;// :3,价格条件 0-限价
    @SerializedName("PRICE")
    public double price;// :23132.0000,价格
    @SerializedName("QUANTITY")
    public int quantity;//: 3,数量 0-并且1、limitPrice等于0则为市价
    @SerializedName("BS_FLAG")
    public int bsFlag;//: 100,买卖标志 100-多 101-空
    @SerializedName("DELI_FLAG")
    public int deliFlag;//: 1037,平仓合仓标记 1036-平仓1037-合仓 开仓没有标记
    /**
     * holdTime and clearDate are 13-digit epoch milliseconds, as in 1403961707347, which is beyond
     * int range and so held in a long.
     */
    @SerializedName("HOLD_TIME")
    public long holdTime;//: 1403961707347,持仓时间 空
    @SerializedName("CLEAR_DATE")
    public long clearDate;//: 1403961707347,开仓日期 空
    @SerializedName("TRADE_FUNDS")
    public double tradeFunds;//: 379657.94,成交金额 空
    @SerializedName("MARGIN")
    public double margin;//: 75931.59,保证金 空
    @SerializedName("TRADE_FEE")
    public double tradeFee;//: 36.29借方佣金（）空
    @SerializedName("TRADE_NO")
    public String tradeNo;// :50128176,成交号//-20140626-4846-01订货号-成交号 大陆
}

/*
 * Holds one customer's delayed-close test figures that Gson reads from JSON. Each field takes the
 * snake_case key named in its @SerializedName, such as user_id into userId.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

public class DelayCloseTestResult {
    @SerializedName("user_id")
    public String userId;//  客户代码
    @SerializedName("cust_abbr")
    public String custAbbr;// 客户名称
    @SerializedName("prod_code")
    public String prodCode;// 品种代码
    @SerializedName("can_use_bal")
    public double canUseBal;// 可用金额
    /**
     * The long and short remainders are ints, so JSON with a fractional value here fails to parse
     * instead of being rounded.
     */
    @SerializedName("remain_long")
    public int remainLong;// 剩余多头数量
    @SerializedName("remain_short")
    public int remainShort;// 剩余空头数量
    @SerializedName("cov_exch_fare")
    public double covExchFare;// 平仓手续费
    @SerializedName("cov_surplus")
    public double covSurplus;// 平仓盈亏

}

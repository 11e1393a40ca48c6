/*
 * Holds the fund account snapshot read from snake_case JSON keys on top of the shared Result base.
 * Balances, margins, frozen sums and position counts are all doubles, while the user and currency
 * identifiers are strings.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.Result;
import com.google.gson.annotations.SerializedName;

/**
 * 资金账户
 */
public class TodayFundResult extends Result {
    @SerializedName("user_id")
    public String userId; //用户ID
    /**
     * A string here, while the OutInGold request sends currency as an int.
     */
    @SerializedName("currency_id")
    public String currencyId;	//币种
    @SerializedName("base_margin")
    public double baseMargin;	//基准资金
    @SerializedName("curr_bal")
    public double currBal;	//客户权益
    @SerializedName("float_surplus")
    public double floatSurplus;//浮动盈亏
    @SerializedName("in_bal")
    public double inBal; 	//入金
    @SerializedName("out_bal")
    public double outBal;	//出金
    @SerializedName("posi_margin")
    public double posiMargin;//持仓保证金
    /**
     * The Java name keeps the key's underscore, unlike the camelCase names beside it.
     */
    @SerializedName("ag_margin")
    public double ag_margin;		//委托保证金
    @SerializedName("forward_froz")
    public double forwardFroz;//远期冻结
    @SerializedName("exch_fare")
    public double exchFare;	//交易手续费
    @SerializedName("curr_can_use")
    public double currCanUse;	//可用资金
    @SerializedName("curr_can_get")
    public double currCanGet;		//可取资金
    @SerializedName("exch_froz_bal")
    public double exchFrozBal;//交易冻结
    @SerializedName("real_buy")
    public double realBuy;//多仓数量
    @SerializedName("real_sell")
    public double realSell;	//空仓数量
    @SerializedName("stor_margin")
    public double storMargin;		//仓单质押保证金
    @SerializedName("take_margin")
    public double takeMargin;		//提货保证金
    @SerializedName("pt_reserve")
    public double ptReserve;		//铂金储备数量
}

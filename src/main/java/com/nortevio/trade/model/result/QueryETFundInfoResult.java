/*
 * Describes one ETF fund as parsed from JSON. It holds the identity and name, offering-period
 * dates, five product codes, five yesterday and five T-day cash differences, daily large-order
 * limits, minimum share sizes and state flags. Each field takes the key named in its
 * @SerializedName, which mostly differs from the field only by its underscores. Java names can
 * therefore change freely as long as the annotation strings stay as the server sends them.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryETFundInfoResult extends JsonableBase {

    /**
     * <etf_id>EP131000000007903</etf_id>          //ETF编号
     *
     * <etf_name>易方达中证100</etf_name>          //ETF名称
     *
     * <start_subscription_date>2014-02-25</start_subscription_date>  //首发开始日期
     *
     * <end_subscription_date>2014-04-01</end_subscription_date>      //首发结束日期
     *
     * <confirm_subscription_date>2014-04-02</confirm_subscription_date>  //首发成功确认日期
     *
     * <prod_code1>000001</prod_code1>       //证券代码１－申赎品种代码1
     *
     * <prod_code2>000002</prod_code2>       //证券代码２－申赎品种代码2
     *
     * <prod_code3>000003</prod_code3>       //证券代码３－申赎品种代码3
     *
     * <prod_code4>000004</prod_code4>       //证券代码４－申赎品种代码4
     *
     * <prod_code5>000005</prod_code5>       //证券代码５－申赎品种代码5
     *
     * <day_redemption_limit>3000000.00</day_redemption_limit>   //日赎回队列大订单金额
     *
     * <day_subscription_limit>3000000.00</day_subscription_limit>//日申购队列大订单金额
     *
     * <min_exch_weight>600</min_exch_weight>    //最少份额
     *
     * <min_exch_volumn>100</min_exch_volumn>    //最少份额(申赎流程型特殊使用)
     *
     * <weight_of_share>1000</weight_of_share>   //份权重数量
     *
     * <last_cash_balance1>0.1200</last_cash_balance1>   //昨日的现金差额1
     *
     * <last_cash_balance2>0.1200</last_cash_balance2>   //昨日的现金差额2
     *
     * <last_cash_balance3>0.1200</last_cash_balance3>   //昨日的现金差额3
     *
     * <last_cash_balance4>0.1200</last_cash_balance4>   //昨日的现金差额4
     *
     * <last_cash_balance5>0.1200</last_cash_balance5>   //昨日的现金差额5
     *
     * <day_cash_balance1>0.1200</day_cash_balance1>     //T日的现金差额1
     *
     * <day_cash_balance2>0.1200</day_cash_balance2>     //T日的现金差额2
     *
     * <day_cash_balance3>0.1200</day_cash_balance3>     //T日的现金差额3
     *
     * <day_cash_balance4>0.1200</day_cash_balance4>     //T日的现金差额4
     *
     * <day_cash_balance5>0.1200</day_cash_balance5>     //T日的现金差额5
     *
     * <subs_rede_flag>0</subs_rede_flag>              //申赎状态
     *
     * <etf_sub_state>0</etf_sub_state>                //ETF状态
     */

    @SerializedName("etf_id") public String etfid;//ETF编号

    /**
     * The share weight is a double even though it counts whole units; Gson reads an integer JSON
     * number into a double field as the same value, so 1000 becomes 1000.0.
     */
    @SerializedName("weight_of_share") public double weightofshare;//份权重数量

    @SerializedName("etf_name") public String etfname;//ETF名称

    /**
     * The subscribe-redeem flag here and etfsubstate below are both strings, so compare them as
     * text rather than as numbers.
     */
    @SerializedName("subs_rede_flag") public String subsredeflag;//申赎状态

    /**
     * The offering-period dates stay as the raw dashed text, and nothing in this class turns them
     * into date types.
     */
    @SerializedName("start_subscription_date") public String startsubscriptiondate;//首发开始日

    @SerializedName("end_subscription_date") public String endsubscriptiondate;//首发结束日

    @SerializedName("confirm_subscription_date") public String confirmsubscriptiondate;//首发成功确认日

    /**
     * The five yesterday cash-difference slots are separate fields rather than an array, so code
     * that walks them must name each one.
     */
    @SerializedName("last_cash_balance1") public double lastcashbalance1;//昨日的现金差额1

    @SerializedName("last_cash_balance2") public double lastcashbalance2;//昨日的现金差额2

    @SerializedName("last_cash_balance3") public double lastcashbalance3;//昨日的现金差额3

    @SerializedName("last_cash_balance4") public double lastcashbalance4;//昨日的现金差额4

    @SerializedName("last_cash_balance5") public double lastcashbalance5;//昨日的现金差额5

    /**
     * The T-day cash differences mirror the five yesterday slots field for field, and a slot whose
     * key is absent from the JSON stays at 0.0.
     */
    @SerializedName("day_cash_balance1") public double daycashbalance1;//T日的现金差额1

    @SerializedName("day_cash_balance2") public double daycashbalance2;//T日的现金差额2

    @SerializedName("day_cash_balance3") public double daycashbalance3;//T日的现金差额3

    @SerializedName("day_cash_balance4") public double daycashbalance4;//T日的现金差额4

    @SerializedName("day_cash_balance5") public double daycashbalance5;//T日的现金差额5

    /**
     * The product codes map from prod_code1 through prod_code5 and are strings, so codes with
     * leading zeros such as 000001 keep them.
     */
    @SerializedName("prod_code1") public String prodcode1;

    @SerializedName("prod_code2") public String prodcode2;

    @SerializedName("prod_code3") public String prodcode3;

    @SerializedName("prod_code4") public String prodcode4;

    @SerializedName("prod_code5") public String prodcode5;

    @SerializedName("etf_sub_state") public String etfsubstate;//ETF状态

    /**
     * Both large-order limits are money amounts held as doubles, read from the
     * day_redemption_limit and day_subscription_limit keys.
     */
    @SerializedName("day_redemption_limit") public double dayredemptionlimit;//日赎回队列大订单金额

    @SerializedName("day_subscription_limit") public double daysubscriptiolimit;//日申购队列大订单金额

    /**
     * Both minimums are doubles even though they count shares, so comparing them with int
     * quantities widens the ints to double.
     */
    @SerializedName("min_exch_weight") public double minexchweight;//最少份额

    @SerializedName("min_exch_volumn") public double minexchvolumn;//最少份额(申赎流程型特殊使用)
}

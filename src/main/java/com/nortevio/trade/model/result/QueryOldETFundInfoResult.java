/*
 * Holds an ETF record in the older short-key format. Only the name, the product codes and the date
 * are annotated, so etfid and the lastcb and daycb fields read keys equal to their own names.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryOldETFundInfoResult extends JsonableBase {

    public String etfid;//ETF编号

    @SerializedName("etfnm") public String etfname;//ETF名称

    /**
     * As in the newer ETF record, the five cash differences are separate double fields, and a
     * missing key leaves a slot at 0.0.
     */
    public double lastcb1;//昨日的现金差额1

    public double lastcb2;//昨日的现金差额2

    public double lastcb3;//昨日的现金差额3

    public double lastcb4;//昨日的现金差额4

    public double lastcb5;//昨日的现金差额5

    public double daycb1;//T日的现金差额1

    public double daycb2;//T日的现金差额2

    public double daycb3;//T日的现金差额3

    public double daycb4;//T日的现金差额4

    public double daycb5;//T日的现金差额5

    @SerializedName("procode1") public String procode1;

    @SerializedName("procode2") public String procode2;

    @SerializedName("procode3") public String procode3;

    @SerializedName("procode4") public String procode4;

    @SerializedName("procode5") public String procode5;

    /**
     * The exdate key fills tradedate, which stays as unparsed text.
     */
    @SerializedName("exdate") public String tradedate;//交易日期
}

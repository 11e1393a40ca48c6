/*
 * Builds an ETF purchase request with up to five product codes and weights, plus the total weight,
 * stock account and deposit unit.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class ApplyBuyETF extends JsonableBase {

    @SerializedName("etf_id")
    public String etfid;

    @SerializedName("total_weight")
    public int totalweight;

    @SerializedName("prod_code1")
    public String prodcode1;

    /**
     * The weight fields have no annotation, so under Gson's default naming they go out as weight1
     * to weight5 beside prod_code1 to prod_code5.
     */
    public int weight1;
    @SerializedName("prod_code2")
    public String prodcode2;

    public int weight2;
    @SerializedName("prod_code3")
    public String prodcode3;

    public int weight3;
    @SerializedName("prod_code4")
    public String prodcode4;
    public int    weight4;
    @SerializedName("prod_code5")
    public String prodcode5;
    public int    weight5;
    @SerializedName("acct_stock_no")
    public String acctstockno;
    @SerializedName("deposit_unit")
    public String depositunit;
}

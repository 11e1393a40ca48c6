/*
 * Redeems an ETF holding by total volume against a stock account and deposit unit, in place of the
 * per-product weights used by ApplyBuyETF.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class RedeemETF extends JsonableBase {

    @SerializedName("etf_id")
    public String etfid;

    @SerializedName("total_volume")
    public int totalvolume;
    @SerializedName("acct_stock_no")
    public String acctstockno;
    @SerializedName("deposit_unit")
    public String depositunit;
}

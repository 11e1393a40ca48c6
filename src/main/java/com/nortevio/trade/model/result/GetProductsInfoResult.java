/*
 * Holds one product's quantity limits, price limit and unit sizes, parsed from JSON.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class GetProductsInfoResult extends JsonableBase {

    /**
     * ID : AU2014060305000006
     * MA_V : 20.0
     * maxqty : 200
     * minqty : 1
     * AgreeUnit : 1000.0
     * LowPriceLimit : 15.0
     */
    @SerializedName("ID")
    public String productid;
    /**
     * MA_V through MinPriceUnit have no annotation, so their JSON keys must match these field
     * names exactly, capitals included.
     */
    public double MA_V;
    public int maxqty;
    public int minqty;
    public double AgreeUnit;
    public double LowPriceLimit;
    public double MinPriceUnit;
}

/*
 * Asks for one ETF's fund information by its etf_id.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryETFundInfo extends JsonableBase {

    @SerializedName("etf_id")
    public String etfid;
}

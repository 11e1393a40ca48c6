/*
 * Pages today's ETF orders by serial number, ETF and trade type, which is sent as ttype.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryTdayETFOrder extends JsonableBase {
    public String locserno;
    @SerializedName("ttype")
    public String tradetype;
    public int    curpage;
    public int    pagnum;

    public String etfid;
}

/*
 * Pages today's delay positions for one product, using the PAGINAL_NUM and CURR_PAGE keys that
 * TodayCommitDetail also uses.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class QueryToDayDelayPosition extends JsonableBase {
    @SerializedName("PROD_CODE")
    public String prodcode;
    @SerializedName("PAGINAL_NUM")
    public int paginalnum;
    @SerializedName("CURR_PAGE")
    public int currpage;
}

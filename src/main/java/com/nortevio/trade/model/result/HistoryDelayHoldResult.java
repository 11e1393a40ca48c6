/*
 * Adds the exchange date and the day and previous-day long and short amounts to the inherited
 * delay-hold fields. Each one is read from its snake_case JSON key.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.result.base.DelayHoldResult;
import com.google.gson.annotations.SerializedName;

public class HistoryDelayHoldResult extends DelayHoldResult {

    /**
     * "remain_long":1064,
     "intexch_date":20140720,
     "day_mid_short":0,
     "day_mid_long":0,
     "remain_short":0,
     "last_long_amt":1064,
     "last_short_amt":0
     */

    @SerializedName("intexch_date")
    public long intexchDate;
    /**
     * The day-mid values are doubles while the last amounts are ints, so only the day-mid fields
     * accept fractional JSON numbers.
     */
    @SerializedName("day_mid_short")
    public double dayMidShort;
    @SerializedName("day_mid_long")
    public double dayMidLong;
    @SerializedName("last_long_amt")
    public int lastlongAmt;
    @SerializedName("last_short_amt")
    public int lastshortAmt;
}

/*
 * Carries the serial number that Gson reads from the serial_no key.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

public class OutInGoldResult {

    @SerializedName("serial_no")
    public String serialNo;
}

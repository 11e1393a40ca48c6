/*
 * Carries the local order number that Gson reads from the local_order_no key.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

public class DelegateOrderResult {

    @SerializedName("local_order_no")
    public String localOrderNo;
}

package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 撤单
 */
public class RevokeOrder extends JsonableBase {
    /**
     * A char holds one character, so Gson writes OrderID as a one-character string.
     */
    @SerializedName("OrderID")
    public char orderId;
}

package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 撤单
 */
public class RevokeOrder extends JsonableBase {
    /**
     * The order's full identifier, as TradeApi.revokeOrder sends it.
     */
    @SerializedName("OrderID")
    public String orderId;
}

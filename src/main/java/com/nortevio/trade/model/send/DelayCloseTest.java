/*
 * Holds the product, direction, amount and price for a delay close request.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

public class DelayCloseTest extends JsonableBase {
    @SerializedName("prod_code")
    public String prodCode; // 商品代码
    @SerializedName("cov_bs")
    public String covBs;
    @SerializedName("cov_amount")
    public int covAmount;
    @SerializedName("cov_price")
    public double covPrice;
    /**
     * Has no annotation, so it goes out under the key user_id.
     */
    public String user_id;
}

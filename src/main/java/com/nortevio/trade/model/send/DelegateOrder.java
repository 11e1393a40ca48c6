package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 下单
 */
public class DelegateOrder extends JsonableBase {
    /**
     * ID, price and qty are sent under their Java names; only exchType is renamed.
     */
    public String ID; //商品 ：买卖 ：开平 ：预留
    public double price;//委托价格
    public int qty;//委托数量
    @SerializedName("exch_type")
    public String exchType;
}

/*
 * Stores one product's delay positions, with long and short figures side by side, read from
 * snake_case keys. isLong is a client-side selector that subclasses use to choose a side, and
 * parse() lazily maps prodCode to a GoodsCode that is kept out of the JSON.
 */
package com.nortevio.trade.model.result.base;

import com.nortevio.trade.model.JsonableBase;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.google.gson.annotations.SerializedName;

public class DelayHoldResult extends JsonableBase {
    /**
     * Has no annotation, so Gson uses the key isLong; a freshly parsed object without that key
     * reads false, which selects the short side.
     */
    public boolean isLong;
    /**
     * transient keeps Gson from writing or reading this cache.
     */
    private transient GoodsCode goodsCode;
    @SerializedName("prod_code")
    public String prodCode;//商品代码
    @SerializedName("long_amt")
    public int longAmt;//多持仓(手)
    @SerializedName("short_amt")
    public int shortAmt;//空持仓
    @SerializedName("can_use_long")
    public int canUseLong;//可用多仓
    @SerializedName("can_use_short")
    public int canUseShort;//可用空仓
    @SerializedName("day_open_long")
    public int dayOpenLong;//当日多开仓
    @SerializedName("day_cov_long")
    public int dayCovLong;//当日多平仓
    @SerializedName("day_deli_long")
    public int dayDeliLong;//当日多交割
    @SerializedName("day_open_short")
    public int dayOpenShort;//当日空开仓
    @SerializedName("day_cov_short")
    public int dayCovShort;//当日空平仓
    @SerializedName("day_deli_short")
    public int dayDeliShort;//当日空交割
    @SerializedName("long_open_price")
    public double longOpenPrice;//多持仓均价
    @SerializedName("short_open_price")
    public double shortOpenPrice;//空持仓均价
    @SerializedName("long_posi_price")
    public double longPosiPrice;//多持仓均价成本
    @SerializedName("short_posi_price")
    public double shortPosiPrice;//空持仓均价成本
    @SerializedName("last_settle_price")
    public double lastSettlePrice; //最新价

    /**
     * Parses prodCode once and caches the result; a null result is retried on each call.
     */
    public GoodsCode parse() {
        if (goodsCode == null) {
            goodsCode = GoodsCode.parse(prodCode);
        }
        return goodsCode;
    }
}

/*
 * Queries forced-close records for one product between two dates.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;
import com.google.gson.annotations.SerializedName;

/**
 * 强平明细
 */
public class ForceClose extends JsonableBase {
    /**
     * The key is camelCase prodCode, unlike the prod_code keys elsewhere.
     */
    @SerializedName("prodCode")
    public String prodCode; // 商品代码
    @SerializedName("start_date")
    public long startDate;//开始日期, 格式：20141212
    @SerializedName("end_date")
    public long endDate; //结束日期
}

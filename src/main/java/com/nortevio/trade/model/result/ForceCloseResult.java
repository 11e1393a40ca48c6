/*
 * Holds one risk-order query row that Gson fills from snake_case keys into camelCase fields.
 * Counts are ints, and prices, margins and money are doubles.
 */
package com.nortevio.trade.model.result;

import com.google.gson.annotations.SerializedName;

/**
 * 风险委托查询
 */
public class ForceCloseResult {

    @SerializedName("risk_order_no") public String riskOrderNo;

    @SerializedName("batch_no") public String batchNo;

    @SerializedName("entr_amount") public int entrAmount;

    @SerializedName("match_amount") public int matchAmount;

    @SerializedName("prod_code") public String prodCode;

    @SerializedName("entr_price") public double entrPrice;

    @SerializedName("match_price") public double matchPrice;

    /**
     * Unlike entrPrice and matchPrice, the product price keeps the raw JSON text, so callers must
     * parse it before doing arithmetic.
     */
    @SerializedName("prod_price") public String prodPrice;

    @SerializedName("total_margin") public double totalMargin;

    @SerializedName("float_surplus") public double floatSurplus;

    @SerializedName("risk_degree") public String riskDegree;

    public String bs;

    @SerializedName("entr_time") public String entrTime;

    @SerializedName("can_use") public double can_use;

    /**
     * The Java name riskOrderState differs from the key risk_order_stat, so the annotation is what
     * binds the two.
     */
    @SerializedName("risk_order_stat") public String riskOrderState;

    @SerializedName("cancel_time") public String cancel_time;
}

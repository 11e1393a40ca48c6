package com.nortevio.quotation;

/**
 * 品种信息通知
 */
public class CategoryNotice implements INoproguard {
    /**
     * 市场
     * 示例值("TSE")
     */
    public String market;
    /**
     * 行情商品id
     * 示例值("CL1601")
     */
    public String securityId;
    /**
     * 昨收盘
     * 示例值(2298.0000)
     */
    public double prevClosedPx;
    /**
     * 预结算价
     * 示例值(2256.2800)
     */
    public double preSettlementPx;

    /**
     * @return 行情品种Id
     */
    public String getSid() {
        // Joins market and securityId with a dot, e.g. "TSE" and "CL1601" give "TSE.CL1601".
        return market + "." + securityId;
    }
}

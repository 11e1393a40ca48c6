package com.nortevio.quotation;

import com.google.gson.Gson;

/**
 * 行情品种快照
 */
class Snapshot implements INoproguard {
    /**
     * 行情商品id
     * 示例值：CL1601, IC
     */
    public String securityId;

    /**
     * 市场
     * 示例值：TSE
     */
    public String market;

    /**
     * 库存
     */
    public double preOpenPosition;

    /**
     * 买一价
     * 示例值(9956000000)
     */
    public double bidPx1;

    /**
     * 卖一价
     * 示例值(9956000000)
     */
    public double askPx1;

    /**
     * 最新成交价
     * 示例值(9956000000)
     */
    public double latestPx;

    /**
     * 开盘价
     * 示例值(9956000000)
     */
    public double openPx;

    /**
     * 最高价
     * 示例值(9964000000)
     */
    public double highPx;

    /**
     * 最低价
     * 示例值(9944000000)
     */
    public double lowPx;

    /**
     * 当日平均价
     * 示例值(9954000000) 示例值(2438000000) 示例值(6876000000)
     */
    public double avgPx;

    /**
     * 最后一次交易时间
     */
    public long dateTime;

    /**
     * @return 行情品种Id
     */
    public String getSid() {
        // Uses the same id format as CategoryNotice.getSid, e.g. "TSE.CL1601". A null part appears
        // as the text "null".
        return market + "." + securityId;
    }

    @Override
    public String toString() {
        // Gson uses the runtime class, so subclass fields such as those of SHGSnapshot are
        // included. A new Gson is built on every call.
        return new Gson().toJson(this);
    }
}

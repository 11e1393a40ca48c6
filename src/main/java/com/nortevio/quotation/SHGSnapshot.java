package com.nortevio.quotation;

/**
 * 上海金快照<br>
 * 其他头文件信息请参考{@link Snapshot}。<br>
 */
class SHGSnapshot extends Snapshot implements INoproguard {
    /**
     * 昨日收盘价
     * 示例值(9956000000)
     */
    public double prevClosePx;
    /**
     * 当日总成交量
     * 示例值(0)
     */
    public double totalTradeVolume;
    /**
     * 当日总成交额
     */
    public double totalTradeAmount;
    /**
     * 最近一笔交易成交量
     * 示例值(0)
     */
    public double tradeVolume;
    /**
     * 卖二价
     * 示例值(0)
     */
    public double askPx2;
    /**
     * 卖三价
     * 示例值(0)
     */
    public double askPx3;
    /**
     * 卖四价
     * 示例值(0)
     */
    public double askPx4;
    /**
     * 卖五价
     * 示例值(0)
     */
    public double askPx5;
    /**
     * 卖一量
     */
    public double askVolume1;
    /**
     * 卖二量
     * 示例值(0)
     */
    public double askVolume2;
    /**
     * 卖三量
     * 示例值(0)
     */
    public double askVolume3;
    /**
     * 卖四量
     * 示例值(0)
     */
    public double askVolume4;
    /**
     * 卖五量
     * 示例值(0)
     */
    public double askVolume5;
    /**
     * 买二价
     * 示例值(0)
     */
    public double bidPx2;
    /**
     * 买三价
     * 示例值(0)
     */
    public double bidPx3;
    /**
     * 买四价
     * 示例值(0)
     */
    public double bidPx4;
    /**
     * 买五价
     * 示例值(0)
     */
    public double bidPx5;
    /**
     * 买一量
     * 示例值(12)
     */
    public double bidVolume1;
    /**
     * 买二量
     * 示例值(0)
     */
    public double bidVolume2;
    /**
     * 买三量
     * 示例值(0)
     */
    public double bidVolume3;
    /**
     * 买四量
     * 示例值(0)
     */
    public double bidVolume4;
    /**
     * 买五量
     * 示例值(0)
     */
    public double bidVolume5;
}

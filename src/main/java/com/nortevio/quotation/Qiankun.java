package com.nortevio.quotation;

/**
 * 开奖的后台信息类
 */
public class Qiankun implements INoproguard {
    /**
    * sid
    * 示例值(HF_UKO)
    */
    public String sid;
    /**
     * 递增ID
     * 示例值(151196)
     */
    public int field;
    /**
     * 最后一次交易时间
     * 示例值(1458645310000 注意：13位时间戳精确到毫秒)
     */
    public long dateTime;
    /**
     * 开奖时间
     * 示例值(1458645310000 注意：13位时间戳精确到毫秒)
     */
    public long beginDateTime;
    /**
     * 开奖方向
     * 示例值(2 0:涨 1:平 2:跌)
     */
    public int size;
    /**
     * 推送时间
     * 示例值(1458645310000 注意：13位时间戳精确到毫秒)
     */
    public long updateTime;
}

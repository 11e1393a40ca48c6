/*
 * Adds ST and ET range fields, keyed by their own names.
 */
package com.nortevio.trade.model.send;

/**
 * 历史出入金
 */
public class HistoryOutInGold extends TodayOutInGold {
    public long ST; //开始时间
    public long ET; //结束时间
}

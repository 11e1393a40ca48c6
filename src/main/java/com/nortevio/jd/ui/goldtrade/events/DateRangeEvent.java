/*
 * Carries a start and end date string chosen on the detail screen, plus a tag marking the sender.
 */
package com.nortevio.jd.ui.goldtrade.events;

import java.io.Serializable;

/**
 * 用于明细单界面发送起止日期
 */
public class DateRangeEvent implements Serializable {
    public String startTime;
    public String endTime;
    //发送标记
    public int tag;

    public DateRangeEvent(String startTime, String endTime, int tag) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.tag = tag;
    }
}

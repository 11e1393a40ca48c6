package com.nortevio.chart.model;

import org.joda.time.DateTime;

/**
 * The session of one trade day. T+D markets open at 20:00 the evening before and close at 15:30;
 * other markets trade the whole day from 06:00 to 06:00.
 */
public class TimerAxis {
    private final DateTime openTime;
    private final DateTime endTime;
    private final String bondCategory;
    private final boolean td;
    private TimerAxis avg2d;

    private TimerAxis(String bondCategory, boolean td, DateTime openTime, DateTime endTime) {
        this.bondCategory = bondCategory;
        this.td = td;
        this.openTime = openTime;
        this.endTime = endTime;
    }

    public static TimerAxis buildFromBondCategory(String bondCategory, boolean td) {
        return buildAt(bondCategory, td, DateTime.now());
    }

    public static TimerAxis buildAt(String bondCategory, boolean td, DateTime now) {
        DateTime day = now.withTimeAtStartOfDay();
        if (td) {
            DateTime tradeDay = now.getHourOfDay() >= 20 ? day.plusDays(1) : day;
            return new TimerAxis(bondCategory, true, tradeDay.minusDays(1).withHourOfDay(20), tradeDay.withHourOfDay(15).withMinuteOfHour(30));
        }
        DateTime open = now.getHourOfDay() >= 6 ? day.withHourOfDay(6) : day.minusDays(1).withHourOfDay(6);
        return new TimerAxis(bondCategory, false, open, open.plusDays(1));
    }

    public DateTime getOpenTime() {
        return openTime;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public DateTime getEndTimeOfData() {
        return endTime;
    }

    /** The start of the bar of `minutes` minutes that holds the given time. */
    public DateTime getStartTime(DateTime time, int minutes) {
        long step = minutes * 60000L;
        long offset = Math.max(0, time.getMillis() - openTime.getMillis());
        return openTime.plus(offset / step * step);
    }

    /** The two-day axis: the previous session's open to this session's end. */
    public TimerAxis returnOrCreateAvg2d() {
        if (avg2d == null) {
            avg2d = new TimerAxis(bondCategory, td, openTime.minusDays(1), endTime);
        }
        return avg2d;
    }
}

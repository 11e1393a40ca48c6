package com.nortevio.tools;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" strings and epoch-millisecond timestamps, in the device's time zone.
 */
public class DateUtil {
    private static final String YMD = "yyyy-MM-dd";

    public static Date getNow() {
        return new Date();
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStringDateShort() {
        return dateToStr(getNow());
    }

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(YMD, Locale.CHINA).format(date);
    }

    /** Parses "yyyy-MM-dd" to the start of that day; null when the text is not such a date. */
    public static Date strToDate(String ymd) {
        if (ymd == null) {
            return null;
        }
        return new SimpleDateFormat(YMD, Locale.CHINA).parse(ymd, new ParsePosition(0));
    }

    /** Millisecond timestamp of the start of the "yyyy-MM-dd" day; 0 when unparsable. */
    public static long getTimeStampForYMD(String ymd) {
        Date date = strToDate(ymd);
        return date == null ? 0 : date.getTime();
    }

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * The timestamp {@code days} days before {@code date} (the start of a history range that
     * ends at {@code date}).
     */
    public static long getDaysBefore(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar.getTimeInMillis();
    }

    /**
     * Chat time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public static String formatToGeneral(long timeMillis) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(timeMillis, "yyyy-MM-dd HH:mm");
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return format(timeMillis, "HH:mm");
        }
        if (dayDiff == 1) {
            return "昨天 " + format(timeMillis, "HH:mm");
        }
        return format(timeMillis, "MM-dd HH:mm");
    }
}

/*
 * Y-axis labels for volume. Below 10 000 the value is truncated to a whole number. From 10 000 it
 * is divided by 10 000, and from 100 000 000 by 100 000 000, with two decimals.
 */
package com.nortevio.chart.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/**
 * Volume labels: plain below 10 000, then 万 and 亿.
 */
public class VolumeValueFormatter implements YAxisValueFormatter {
    public static final VolumeValueFormatter DEFAULT_FORMATTER = new VolumeValueFormatter();

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // 123456789 gives "1.23亿", 56789 gives "5.68万", and 9999.9 gives "9999". abs makes
        // negative values scale the same way.
        if (Math.abs(value) >= 100000000) {
            return String.format("%.2f亿", value / 100000000);
        }
        if (Math.abs(value) >= 10000) {
            return String.format("%.2f万", value / 10000);
        }
        return String.valueOf((long) value);
    }
}

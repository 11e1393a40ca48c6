/*
 * Holds the tick values of one axis and formats them; the three-argument constructor spaces the
 * values evenly from max down to min.
 */
package com.nortevio.chart.model;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A y axis: its values from top to bottom, their formatter and label colour.
 */
public class AxisY {
    private List<YAxisValue> values = new ArrayList<>();
    private YAxisValueFormatter formatter;
    private int labelColor;

    public AxisY() {
    }

    public AxisY(float max, float min, int count) {
        for (int i = 0; i < count; i++) {
            // For example, max 10, min 0 and count 3 give 10, 5, 0. Count 1 gives only max, which
            // avoids dividing by zero, and a count of 0 or less gives no values.
            values.add(new YAxisValue(count == 1 ? max : max - (max - min) * i / (count - 1)));
        }
    }

    public List<YAxisValue> getValues() {
        return values;
    }

    public void setFormatter(YAxisValueFormatter formatter) {
        this.formatter = formatter;
    }

    public YAxisValueFormatter getFormatter() {
        return formatter;
    }

    public String format(float value) {
        // Without a formatter, the float's default text is used; the formatter is called with a
        // null axis.
        return formatter == null ? String.valueOf(value) : formatter.getFormattedValue(value, null);
    }

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}

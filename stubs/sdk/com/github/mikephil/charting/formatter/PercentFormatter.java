// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

public class PercentFormatter extends DefaultYAxisValueFormatter {
    public PercentFormatter(int digits) {
        super(digits);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return super.getFormattedValue(value, yAxis) + "%";
    }
}

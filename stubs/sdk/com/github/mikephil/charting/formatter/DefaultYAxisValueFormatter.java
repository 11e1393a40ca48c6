// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

import java.math.BigDecimal;

public class DefaultYAxisValueFormatter implements YAxisValueFormatter {
    protected final int mDigits;

    public DefaultYAxisValueFormatter(int digits) {
        mDigits = digits;
    }

    public DefaultYAxisValueFormatter withDigits(int digits) {
        return digits == mDigits ? this : new DefaultYAxisValueFormatter(digits);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        // Thousands are not grouped here, unlike the library's DecimalFormat pattern.
        return new BigDecimal(Float.toString(value)).setScale(mDigits, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}

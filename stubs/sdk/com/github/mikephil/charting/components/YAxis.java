// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    public float mAxisMaximum;
    public float mAxisMinimum;
    protected YAxisValueFormatter mYAxisValueFormatter;
    protected int mLabelCount = 6;
    protected boolean mStartAtZero = true;
    protected float mSpacePercentTop = 10f, mSpacePercentBottom = 10f;
    protected YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    protected float[] mCustomLabelMinMax;
    private final AxisDependency mAxisDependency;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setValueFormatter(YAxisValueFormatter formatter) {
        mYAxisValueFormatter = formatter;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mYAxisValueFormatter;
    }

    /**
     * The count is taken as is, whereas MPAndroidChart keeps the label count between 2 and 25.
     */
    public void setLabelCount(int count) { mLabelCount = count; }

    public int getLabelCount() { return mLabelCount; }

    public void setStartAtZero(boolean startAtZero) { mStartAtZero = startAtZero; }

    public void setSpaceTop(float percent) { mSpacePercentTop = percent; }

    public void setSpaceBottom(float percent) { mSpacePercentBottom = percent; }

    public void setPosition(YAxisLabelPosition position) { mPosition = position; }

    public YAxisLabelPosition getLabelPosition() { return mPosition; }

    /** Labels drawn only at these two values instead of the even steps. */
    public void setCustomLabelMinMax(float min, float max) { mCustomLabelMinMax = new float[]{min, max}; }

    public void resetCustomLabelMinMax() { mCustomLabelMinMax = null; }

    public float[] getCustomLabelMinMax() { return mCustomLabelMinMax; }

    /** The axis range for data between min and max: from zero if asked, widened by the space percentages. */
    public void calculate(float min, float max) {
        if (mStartAtZero) {
            min = Math.min(0, min);
            max = Math.max(0, max);
        }
        float range = Math.abs(max - min);
        if (range == 0) range = Math.abs(max) == 0 ? 1 : Math.abs(max);
        mAxisMinimum = mStartAtZero && min >= 0 ? 0 : min - range / 100f * mSpacePercentBottom;
        mAxisMaximum = mStartAtZero && max <= 0 ? 0 : max + range / 100f * mSpacePercentTop;
    }

    public String getFormattedLabel(float value) {
        // With no formatter set, this gives the bare float text; MPAndroidChart falls back to a
        // default formatter with a fixed number of decimals.
        return mYAxisValueFormatter == null ? String.valueOf(value) : mYAxisValueFormatter.getFormattedValue(value, this);
    }
}

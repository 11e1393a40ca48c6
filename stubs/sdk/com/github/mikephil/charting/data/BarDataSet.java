// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    private float mBarSpacePercent = 15f;
    private int mIncreaseColor, mDecreaseColor;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) { mBarSpacePercent = percent; }

    public float getBarSpacePercent() { return mBarSpacePercent; }

    public void setIncreaseColor(int color) { mIncreaseColor = color; }

    public void setDecreaseColor(int color) { mDecreaseColor = color; }

    /** The colour of a bar: its own, else rising (not below zero) or falling. */
    public int getColor(BarEntry e) {
        return e.getColor() != null ? e.getColor() : e.getVal() >= 0 ? mIncreaseColor : mDecreaseColor;
    }
}

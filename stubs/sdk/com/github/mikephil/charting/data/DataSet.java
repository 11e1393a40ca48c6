// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    protected final List<T> mYVals;
    private final String mLabel;
    private int mColor;
    private boolean mHighlightEnabled = true;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
    }

    public List<T> getYVals() { return mYVals; }

    public int getEntryCount() { return mYVals.size(); }

    public String getLabel() { return mLabel; }

    public void setColor(int color) { mColor = color; }

    /**
     * Until setColor is called this gives 0, unlike the library, whose data sets start with one
     * default colour.
     */
    public int getColor() { return mColor; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    protected float lowOf(T e) { return e.getVal(); }

    protected float highOf(T e) { return e.getVal(); }

    /** Lowest value of the entries, NaN without entries. */
    public float getYMin() {
        float min = Float.NaN;
        for (T e : mYVals) if (!(lowOf(e) >= min)) min = lowOf(e);
        return min;
    }

    public float getYMax() {
        float max = Float.NaN;
        for (T e : mYVals) if (!(highOf(e) <= max)) max = highOf(e);
        return max;
    }
}

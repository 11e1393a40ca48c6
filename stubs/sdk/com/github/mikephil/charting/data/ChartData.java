// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected final List<T> mDataSets = new ArrayList<>();
    private boolean mDrawValues = true;

    public ChartData() {
        this(new ArrayList<String>());
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals;
    }

    public ChartData(List<String> xVals, T dataSet) {
        // MPAndroidChart rejects a data set with more entries than there are x values, but no such
        // check is made here.
        this(xVals);
        addDataSet(dataSet);
    }

    public List<String> getXVals() { return mXVals; }

    public int getXValCount() { return mXVals.size(); }

    public void addDataSet(T dataSet) { mDataSets.add(dataSet); }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return mDataSets.size(); }

    public int getYValCount() {
        int count = 0;
        for (T set : getDataSets()) count += set.getEntryCount();
        return count;
    }

    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    public boolean isDrawValuesEnabled() { return mDrawValues; }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : getDataSets()) set.setHighlightEnabled(enabled);
    }

    /** Lowest value of the data sets on that axis (0 when none has values). */
    public float getYMin(YAxis.AxisDependency axis) {
        float min = Float.NaN;
        for (DataSet<?> set : getDataSets()) {
            if (set.getAxisDependency() == axis && !(set.getYMin() >= min)) min = set.getYMin();
        }
        return Float.isNaN(min) ? 0 : min;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        float max = Float.NaN;
        for (DataSet<?> set : getDataSets()) {
            if (set.getAxisDependency() == axis && !(set.getYMax() <= max)) max = set.getYMax();
        }
        return Float.isNaN(max) ? 0 : max;
    }
}

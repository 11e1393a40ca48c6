// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    protected int mGridColor, mAxisLineColor;
    protected float mGridLineWidth = 1f, mAxisLineWidth = 1f;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    /**
     * The axis line settings are kept, but no axis line is ever drawn, unlike MPAndroidChart,
     * which draws it by default.
     */
    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public void setGridColor(int color) { mGridColor = color; }

    public int getGridColor() { return mGridColor; }

    public float getGridLineWidth() { return mGridLineWidth; }

    public boolean isDrawGridLinesEnabled() { return mDrawGridLines; }

    public boolean isDrawLabelsEnabled() { return mDrawLabels; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setGridLineWidth(float width) { mGridLineWidth = width; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
}

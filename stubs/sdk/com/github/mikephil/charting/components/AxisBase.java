// Stand-in for MPAndroidChart 2.x (plain: holds what it is given, draws nothing).
package com.github.mikephil.charting.components;

public abstract class AxisBase extends ComponentBase {
    protected boolean mDrawGridLines = true, mDrawAxisLine = true, mDrawLabels = true;
    protected int mGridColor, mAxisLineColor;
    protected float mGridLineWidth = 1f, mAxisLineWidth = 1f;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public void setGridColor(int color) { mGridColor = color; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setGridLineWidth(float width) { mGridLineWidth = width; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }
}

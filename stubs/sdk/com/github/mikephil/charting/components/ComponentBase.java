// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected int mTextColor;

    public void setEnabled(boolean enabled) { mEnabled = enabled; }

    public boolean isEnabled() { return mEnabled; }

    public void setTextColor(int color) { mTextColor = color; }

    public int getTextColor() { return mTextColor; }
}

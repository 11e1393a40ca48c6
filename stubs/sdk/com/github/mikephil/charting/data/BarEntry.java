// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

/** A bar; a colour set on the entry wins over the data set's rising/falling colours. */
public class BarEntry extends Entry {
    private Integer mColor;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public void setColor(int color) { mColor = color; }

    public Integer getColor() { return mColor; }
}

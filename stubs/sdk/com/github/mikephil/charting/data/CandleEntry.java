// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private final float mHigh, mLow, mOpen, mClose;

    public CandleEntry(int xIndex, float high, float low, float open, float close) {
        super((high + low) / 2f, xIndex);
        mHigh = high;
        mLow = low;
        mOpen = open;
        mClose = close;
    }

    public float getHigh() { return mHigh; }

    public float getLow() { return mLow; }

    public float getOpen() { return mOpen; }

    public float getClose() { return mClose; }
}

// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import java.util.List;

/**
 * Holds candle entries with their rising and falling colours and paint styles; the set's y range
 * comes from each candle's low and high.
 */
public class CandleDataSet extends DataSet<CandleEntry> {
    private int mIncreasingColor, mDecreasingColor;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE, mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float lowOf(CandleEntry e) { return e.getLow(); }

    @Override
    protected float highOf(CandleEntry e) { return e.getHigh(); }

    public void setIncreasingColor(int color) { mIncreasingColor = color; }

    public void setDecreasingColor(int color) { mDecreasingColor = color; }

    public void setIncreasingPaintStyle(Paint.Style style) { mIncreasingPaintStyle = style; }

    public void setDecreasingPaintStyle(Paint.Style style) { mDecreasingPaintStyle = style; }

    public Paint.Style getIncreasingPaintStyle() { return mIncreasingPaintStyle; }

    public Paint.Style getDecreasingPaintStyle() { return mDecreasingPaintStyle; }

    /** Rising (close not below open) or falling colour of a candle. */
    public int getColor(CandleEntry e) {
        return e.getClose() >= e.getOpen() ? mIncreasingColor : mDecreasingColor;
    }
}

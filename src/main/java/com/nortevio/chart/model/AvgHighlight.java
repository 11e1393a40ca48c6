/*
 * Pairs an x index and a data-set index, fixed at construction, with the touch-down coordinates.
 * Those coordinates start at 0 and are only set afterwards, through their setters.
 */
package com.nortevio.chart.model;

/**
 * The highlighted point of a time-share chart and where the touch went down.
 */
public class AvgHighlight {
    private int xIndex;
    private int dataSetIndex;
    private float downX;
    private float downY;

    public AvgHighlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return xIndex;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }
}

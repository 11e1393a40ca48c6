/*
 * Holds a value at a time in milliseconds, with a crossTradeDate flag set at construction that
 * isCrossTradeDate returns.
 */
package com.nortevio.chart.model;

/**
 * One point of a time-share line.
 */
public class AvgDataEntry {
    public float value;
    public long timeMs;
    public boolean crossTradeDate;

    public AvgDataEntry(long timeMs, float value, boolean crossTradeDate) {
        this.timeMs = timeMs;
        this.value = value;
        this.crossTradeDate = crossTradeDate;
    }

    public boolean isCrossTradeDate() {
        return crossTradeDate;
    }
}

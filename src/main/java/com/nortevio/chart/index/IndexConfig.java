/*
 * Holds an index's current parameters next to a fixed set of defaults.
 */
package com.nortevio.chart.index;

/**
 * The parameters of one index (e.g. MA 5/10/20) and their defaults.
 */
public class IndexConfig {
    private final int[] defaultIndexValues;
    private int[] indexValues;

    public IndexConfig(int... defaultIndexValues) {
        this.defaultIndexValues = defaultIndexValues;
        // The current values start as a copy, so changing them never alters the defaults.
        // getDefaultIndexValues also returns a copy, while getIndexValues returns the live array.
        this.indexValues = defaultIndexValues.clone();
    }

    public int[] getDefaultIndexValues() {
        return defaultIndexValues.clone();
    }

    public int[] getIndexValues() {
        return indexValues;
    }

    public void setIndexValues(int[] indexValues) {
        this.indexValues = indexValues;
    }
}

package com.nortevio.chart.index;

/**
 * One line of an index, a value per bar (NaN where it is not defined yet).
 */
public class IndexLineData {
    public String name;
    public float[] data;
    public boolean barLine;

    public IndexLineData(String name, float[] data, boolean barLine) {
        this.name = name;
        this.data = data;
        this.barLine = barLine;
    }
}

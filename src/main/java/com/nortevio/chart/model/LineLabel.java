/*
 * An immutable pair of label text and its colour.
 */
package com.nortevio.chart.model;

public class LineLabel {
    public final String text;
    public final int color;

    public LineLabel(String text, int color) {
        this.text = text;
        this.color = color;
    }
}

/*
 * A labelled, coloured series whose point list is made once and filled in place through getPoints;
 * the label is fixed, while the colour can change.
 */
package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

public class Line<T> {
    public enum Label {
        AVG, CLOSE
    }

    private final Label label;
    private int color;
    private final List<T> points = new ArrayList<>();

    public Line(Label label, int color) {
        this.label = label;
        this.color = color;
    }

    public Label getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public List<T> getPoints() {
        return points;
    }
}

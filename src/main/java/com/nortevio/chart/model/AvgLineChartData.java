/*
 * A mutable holder that a time-share chart is filled from. The line list is created once and
 * filled in place through getLines. Axes, line type, decimal digits and previous close are
 * replaced through setters. Both y axes start empty; the bottom axis, timer axis and line type
 * start null.
 */
package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of a time-share chart: close and average lines, both y axes and the time axes.
 */
public class AvgLineChartData {
    /**
     * Final and returned directly, so callers add lines to this list instead of replacing it.
     */
    private final List<Line<AvgDataEntry>> lines = new ArrayList<>();
    private AxisY axisYLeft = new AxisY();
    private AxisY axisYRight = new AxisY();
    private AxisX axisXBottom;
    private TimerAxis timerAxis;
    private LineType lineType;
    private int decimalDigits;
    private float preClose;

    public List<Line<AvgDataEntry>> getLines() {
        return lines;
    }

    /**
     * A linear search that returns the first line with the label, or null. If two lines share a
     * label, only the first is found.
     */
    public Line<AvgDataEntry> getLineByLabel(Line.Label label) {
        for (Line<AvgDataEntry> line : lines) {
            if (line.getLabel() == label) {
                return line;
            }
        }
        return null;
    }

    public AxisY getAxisYLeft() {
        return axisYLeft;
    }

    public void setAxisYLeft(AxisY axisYLeft) {
        this.axisYLeft = axisYLeft;
    }

    public AxisY getAxisYRight() {
        return axisYRight;
    }

    public void setAxisYRight(AxisY axisYRight) {
        this.axisYRight = axisYRight;
    }

    public AxisX getAxisXBottom() {
        return axisXBottom;
    }

    public void setAxisXBottom(AxisX axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    public LineType getLineType() {
        return lineType;
    }

    public void setLineType(LineType lineType) {
        this.lineType = lineType;
    }

    public int getDecimalDigits() {
        return decimalDigits;
    }

    public void setDecimalDigits(int decimalDigits) {
        this.decimalDigits = decimalDigits;
    }

    public float getPreClose() {
        return preClose;
    }

    public void setPreClose(float preClose) {
        this.preClose = preClose;
    }
}

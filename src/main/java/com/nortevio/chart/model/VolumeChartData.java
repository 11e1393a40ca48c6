/*
 * Holds the volume points of the time-share volume chart, with a left axis derived from them once,
 * at construction. The caller sets the bottom axis, session axis and line colour later, and
 * ChartView reads all of them to place points and grid lines.
 */
package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The data of the time-share volume chart; its left axis runs from the largest volume to 0.
 */
public class VolumeChartData {
    private final List<VolumeDataEntry> entries;
    private final AxisY axisYLeft;
    private AxisX axisXBottom;
    private TimerAxis timerAxis;
    private int lineColor;

    public VolumeChartData(List<VolumeDataEntry> entries) {
        this.entries = new ArrayList<>(entries);
        float max = 0;
        // Max starts at 0, so empty or all-negative entries give an axis from 0 to 0, and the axis
        // is not recomputed if an entry's value changes later.
        for (VolumeDataEntry entry : entries) {
            max = Math.max(max, entry.value);
        }
        axisYLeft = new AxisY(max, 0, 2);
    }

    public List<VolumeDataEntry> getEntries() {
        return entries;
    }

    public AxisY getAxisYLeft() {
        return axisYLeft;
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

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }
}

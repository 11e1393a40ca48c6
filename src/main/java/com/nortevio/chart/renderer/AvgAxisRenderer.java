/*
 * Draws the time-share chart's axis labels onto a canvas that ChartView.onDraw has already
 * translated to the content area. drawAxis draws the left labels first, then the right ones only
 * when the chart's data is AvgLineChartData, and last the time labels below the content. All three
 * passes share one label paint, and each pass sets the colour before it draws.
 */
package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.view.ChartView;

/**
 * Axis labels of the time-share chart: left (price) and right (per cent) values inside the
 * content area, times along the bottom.
 */
public class AvgAxisRenderer {
    protected final ChartView<?> chart;
    protected final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AvgAxisRenderer(ChartView<?> chart, int textSize) {
        this.chart = chart;
        labelPaint.setTextSize(textSize);
        labelPaint.setColor(Color.GRAY);
    }

    /**
     * Height of one text line: ascent is negative, so descent minus ascent is the full span.
     */
    public float getLabelHeight() {
        Paint.FontMetrics metrics = labelPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    public Paint getLabelPaint() {
        return labelPaint;
    }

    public ChartView<?> getChart() {
        return chart;
    }

    public void drawAxis(Canvas canvas) {
        drawLeft(canvas, chart.getAxisYLeft());
        if (chart.getData() instanceof AvgLineChartData) {
            drawRight(canvas, ((AvgLineChartData) chart.getData()).getAxisYRight());
        }
        drawBottom(canvas, chart.getAxisXBottom());
    }

    protected void drawLeft(Canvas canvas, AxisY axis) {
        if (axis == null) return;
        for (int i = 0; i < axis.getValues().size(); i++) {
            float value = axis.getValues().get(i).getValue();
            // A label colour of 0 means unset and falls back to gray; it is set for each label
            // because the paint is shared with the other passes.
            labelPaint.setColor(axis.getLabelColor() == 0 ? Color.GRAY : axis.getLabelColor());
            canvas.drawText(axis.format(value), 2, labelY(i, axis.getValues().size(), value), labelPaint);
        }
    }

    protected void drawRight(Canvas canvas, AxisY axis) {
        if (axis == null) return;
        for (int i = 0; i < axis.getValues().size(); i++) {
            float value = axis.getValues().get(i).getValue();
            String text = axis.format(value);
            labelPaint.setColor(axis.getLabelColor() == 0 ? Color.GRAY : axis.getLabelColor());
            // Unlike the left side, inner right labels are spaced evenly by index rather than by
            // value: with 5 values and a content height of 400 they sit at the label height, 100,
            // 200, 300 and 398.
            float y = i == 0 ? getLabelHeight() : i == axis.getValues().size() - 1 ? chart.getContentHeight() - 2
                    : chart.getContentHeight() * i / (axis.getValues().size() - 1);
            canvas.drawText(text, chart.getContentWidth() - labelPaint.measureText(text) - 2, y, labelPaint);
        }
    }

    /** The top label hangs below the top edge, the bottom one sits on the bottom edge. */
    private float labelY(int i, int count, float value) {
        // The first and last labels are pinned just inside the top and bottom edges; inner labels
        // follow their value through computePy, which puts them on the grid lines.
        if (i == 0) return getLabelHeight();
        if (i == count - 1) return chart.getContentHeight() - 2;
        return chart.computePy(value);
    }

    protected void drawBottom(Canvas canvas, AxisX axis) {
        if (axis == null) return;
        labelPaint.setColor(Color.GRAY);
        for (int i = 0; i < axis.times.size(); i++) {
            float x = chart.computePxOfTime(axis.times.get(i));
            String label = axis.labels.get(i);
            float w = labelPaint.measureText(label);
            // Centres the label on its time, then clamps it inside the content width: width 300,
            // label 40 and x 290 give 250. Without a session computePxOfTime returns -1, so every
            // label clamps to 0.
            x = Math.max(0, Math.min(chart.getContentWidth() - w, x - w / 2));
            canvas.drawText(label, x, chart.getContentHeight() + getLabelHeight(), labelPaint);
        }
    }
}

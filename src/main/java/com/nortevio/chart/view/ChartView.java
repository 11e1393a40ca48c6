/*
 * Base view for the time-share price and volume charts, generic over its data, which it reaches
 * through instanceof checks for AvgLineChartData and VolumeChartData. Coordinates live in a
 * content area inset by the view-port offsets: x maps session minutes (or point indices) onto
 * getXCount slots, and y maps a value between the left axis's first and last entries. onDraw
 * translates to the content area and draws the grid; only when there is data does it go on to draw
 * the chart, the highlight and the axis labels. The axis renderer calls back into the same mapping
 * methods.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.TimerAxis;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.renderer.AvgAxisRenderer;

/**
 * Base of the time-share charts: a content area inside the view-port offsets, one x slot per
 * minute of the session (or per point without a session), y scaled between the first (top) and
 * last (bottom) value of the left axis. Draws grid, chart, highlight and extras in that order.
 */
public abstract class ChartView<T> extends View implements AvgChartGestureListener.GestureObserver {
    /**
     * Null until setData; while it is null only the grid and the border are drawn.
     */
    protected T data;
    protected AvgHighlight highlight;
    protected AvgAxisRenderer axisRenderer;
    protected HighLightRender highLightRender = new HighLightRender();
    protected Paint chartLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Path path = new Path();
    private Paint gridPaint = new Paint();
    private Paint borderPaint = new Paint();
    /**
     * Gaps between the view edges and the content area; drawing is translated by the left and top
     * offsets.
     */
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;

    public ChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        chartLinePaint.setStyle(Paint.Style.STROKE);
        chartLinePaint.setStrokeWidth(2);
        gridPaint.setColor(Color.LTGRAY);
        borderPaint.setColor(Color.GRAY);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Called from the base constructor, so implementations run before any subclass field
        // initializer and must not depend on subclass fields.
        axisRenderer = createAxisRender();
    }

    protected abstract AvgAxisRenderer createAxisRender();

    protected abstract void drawChart(Canvas canvas);

    public abstract void drawHighlight(Canvas canvas);

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void clear() {
        data = null;
        highlight = null;
        invalidate();
    }

    @Override
    public void hideHighlight() {
        // Invalidates only when a highlight was showing, so repeated hide calls do not redraw.
        if (highlight != null) {
            highlight = null;
            invalidate();
        }
    }

    protected boolean shouldDraw() {
        return data != null;
    }

    public void setChartGestureListener(AvgChartGestureListener listener) {
        setOnTouchListener(listener);
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    public void setGridColor(int color) {
        gridPaint.setColor(color);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
    }

    public void setHighLightColor(int color) {
        highLightRender.paint.setColor(color);
    }

    public float getContentWidth() {
        return getWidth() - offsetLeft - offsetRight;
    }

    public float getContentHeight() {
        return getHeight() - offsetTop - offsetBottom;
    }

    public TimerAxis getTimerAxis() {
        if (data instanceof AvgLineChartData) return ((AvgLineChartData) data).getTimerAxis();
        if (data instanceof VolumeChartData) return ((VolumeChartData) data).getTimerAxis();
        return null;
    }

    public AxisY getAxisYLeft() {
        if (data instanceof AvgLineChartData) return ((AvgLineChartData) data).getAxisYLeft();
        if (data instanceof VolumeChartData) return ((VolumeChartData) data).getAxisYLeft();
        return null;
    }

    public AxisX getAxisXBottom() {
        if (data instanceof AvgLineChartData) return ((AvgLineChartData) data).getAxisXBottom();
        if (data instanceof VolumeChartData) return ((VolumeChartData) data).getAxisXBottom();
        return null;
    }

    private int pointCount() {
        if (data instanceof AvgLineChartData) {
            AvgLineChartData d = (AvgLineChartData) data;
            // The first line's points stand for all lines.
            return d.getLines().isEmpty() ? 0 : d.getLines().get(0).getPoints().size();
        }
        if (data instanceof VolumeChartData) return ((VolumeChartData) data).getEntries().size();
        return 0;
    }

    /** Number of x slots: the minutes of the session, never fewer than the points. */
    public int getXCount() {
        TimerAxis axis = getTimerAxis();
        // Session minutes plus one slot for the end time: 06:00 to 06:00 gives 1441 slots, and
        // 20:00 to 15:30 gives 1171. The count is at least 2, so computePx never divides by zero.
        int minutes = axis == null ? 0 : (int) ((axis.getEndTime().getMillis() - axis.getOpenTime().getMillis()) / 60000L) + 1;
        return Math.max(2, Math.max(minutes, pointCount()));
    }

    public float computePx(int xIndex) {
        // Slot 0 is the left edge and slot getXCount()-1 is the right edge.
        return xIndex * getContentWidth() / (getXCount() - 1);
    }

    /** x of a time on the session axis, or -1 without a session. */
    public float computePxOfTime(long timeMs) {
        TimerAxis axis = getTimerAxis();
        if (axis == null) return -1;
        // Minutes are truncated toward zero. A time before the open gives a negative x, which the
        // grid and badge code skip.
        return computePx((int) ((timeMs - axis.getOpenTime().getMillis()) / 60000L));
    }

    public float computePy(float value) {
        AxisY axis = getAxisYLeft();
        // Without axis values, a value sits on the bottom edge; when the first and last values are
        // equal, it sits in the middle.
        if (axis == null || axis.getValues().isEmpty()) return getContentHeight();
        float max = axis.getValues().get(0).getValue();
        float min = axis.getValues().get(axis.getValues().size() - 1).getValue();
        if (max == min) return getContentHeight() / 2;
        // The top is the first axis value: an axis from 303 to 297, a height of 300 and a value of
        // 300 give 150.
        return (max - value) / (max - min) * getContentHeight();
    }

    public int computeXIndex(float x) {
        // Inverse of computePx for a touch x in view coordinates, so the left offset is removed
        // first; the result rounds to the nearest slot.
        return Math.round((x - offsetLeft) / getContentWidth() * (getXCount() - 1));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved and translated so that every pass draws in content coordinates; restore undoes
        // this for the rest of the frame.
        canvas.save();
        canvas.translate(offsetLeft, offsetTop);
        drawGrid(canvas);
        if (shouldDraw()) {
            drawChart(canvas);
            drawHighlight(canvas);
            drawExtra(canvas);
        }
        canvas.restore();
    }

    private void drawGrid(Canvas canvas) {
        float w = getContentWidth(), h = getContentHeight();
        canvas.drawRect(0, 0, w, h, borderPaint);
        AxisY axis = getAxisYLeft();
        if (axis != null) {
            // The first and last values lie on the border, so only inner values get a line.
            for (int i = 1; i < axis.getValues().size() - 1; i++) {
                float y = computePy(axis.getValues().get(i).getValue());
                canvas.drawLine(0, y, w, y, gridPaint);
            }
        }
        AxisX axisX = getAxisXBottom();
        if (axisX != null) {
            for (long time : axisX.times) {
                float x = computePxOfTime(time);
                // Only lines strictly inside the content are drawn, so a line at the open (x 0) or
                // on the right border is skipped.
                if (x > 0 && x < w) canvas.drawLine(x, 0, x, h, gridPaint);
            }
        }
    }

    protected void drawExtra(Canvas canvas) {
        axisRenderer.drawAxis(canvas);
    }

    /** The crosshair lines and the boxed values at their ends. */
    public static class HighLightRender {
        /**
         * Box height in px; the text size is this height minus both paddings, 18 px.
         */
        public float mHighLightIndexRectHight = 30;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float padding = 6;

        HighLightRender() {
            paint.setStrokeWidth(1);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(mHighLightIndexRectHight - 2 * padding);
        }

        public void drawLines(Canvas canvas, float[] pts) {
            canvas.drawLines(pts, paint);
        }

        public float getIndexBgWidth(String text) {
            return textPaint.measureText(text) + 2 * padding;
        }

        public void drawIndex(Canvas canvas, String text, float x, float y) {
            // Draws a box of text width plus padding at (x, y), with the text baseline one padding
            // above the box's bottom.
            canvas.drawRect(new RectF(x, y, x + getIndexBgWidth(text), y + mHighLightIndexRectHight), paint);
            canvas.drawText(text, x + padding, y + mHighLightIndexRectHight - padding, textPaint);
        }
    }
}

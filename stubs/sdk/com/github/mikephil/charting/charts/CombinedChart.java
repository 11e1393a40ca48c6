// Stand-in for MPAndroidChart 2.x: holds what it is given and draws it (candles, lines, bars, left axis labels,
// grid, highlight); no animation, zoom or legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.List;

/**
 * A chart of line, bar and candle data: keeps the data, axes, legend, settings and highlight; the
 * left and right axis ranges follow the data; touches are reported to the gesture listener. It draws,
 * within the view port, the bars, candles and lines on their axis side's range, one slot per x value.
 */
public class CombinedChart extends View {
    protected CombinedData mData;
    protected boolean mDataNotSet = true;
    protected YAxis mAxisLeft, mAxisRight;
    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartGestureListener mGestureListener;
    protected String mDescription = "";
    protected int mMaxVisibleCount = 100, mGridBackgroundColor;
    protected boolean mPinchZoomEnabled, mScaleXEnabled = true, mScaleYEnabled = true, mDoubleTapToZoomEnabled = true;
    protected boolean mDrawGridBackground = true, mLogEnabled, mTouchEnabled = true, mDragEnabled = true, mHighlightPerDragEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected final float[] mViewPortOffsets = new float[4];
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private ChartGesture mLastGesture = ChartGesture.NONE;
    private MotionEvent mCurrentEvent;
    private float mLastX, mLastY, mTouchSlop;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mContent = new RectF();

    public CombinedChart(Context context) {
        super(context);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mXAxis = new XAxis();
        mLegend = new Legend();
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                mLastGesture = ChartGesture.LONG_PRESS;
                if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                mLastGesture = ChartGesture.SINGLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // This only reports the double tap and never reads the double-tap flag;
                // MPAndroidChart also zooms in on a double tap when that flag is on.
                mLastGesture = ChartGesture.DOUBLE_TAP;
                if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                mLastGesture = ChartGesture.FLING;
                if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleXEnabled && !mScaleYEnabled) return false;
                mLastGesture = ChartGesture.PINCH_ZOOM;
                float scaleX = mScaleXEnabled ? detector.getScaleFactor() : 1f;
                float scaleY = mScaleYEnabled ? detector.getScaleFactor() : 1f;
                // This only reports the pinch and its factors; MPAndroidChart zooms the chart
                // itself, but here nothing changes the scale and the pinch-zoom flag is never
                // read.
                if (mGestureListener != null) mGestureListener.onChartScale(mCurrentEvent, scaleX, scaleY);
                return true;
            }
        });
    }

    public void setData(CombinedData data) {
        mData = data;
        mDataNotSet = data == null;
        if (data != null) calcMinMax();
        invalidate();
    }

    public CombinedData getData() {
        return mData;
    }

    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    /** Axis ranges from the data on each side. */
    protected void calcMinMax() {
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public void clear() {
        mData = null;
        mDataNotSet = true;
        mIndicesToHighlight = null;
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public XAxis getXAxis() { return mXAxis; }

    /**
     * The legend is created but never drawn, unlike MPAndroidChart.
     */
    public Legend getLegend() { return mLegend; }

    public void setOnChartGestureListener(OnChartGestureListener listener) { mGestureListener = listener; }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    /**
     * Kept but never drawn, whereas MPAndroidChart draws the description on the chart.
     */
    public void setDescription(String description) { mDescription = description; }

    /**
     * Kept but unused, because no value labels are drawn here at all; MPAndroidChart draws them
     * until more entries than this count are visible.
     */
    public void setMaxVisibleValueCount(int count) { mMaxVisibleCount = count; }

    public void setPinchZoom(boolean enabled) { mPinchZoomEnabled = enabled; }

    public void setScaleEnabled(boolean enabled) { mScaleXEnabled = mScaleYEnabled = enabled; }

    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }

    public void setDoubleTapToZoomEnabled(boolean enabled) { mDoubleTapToZoomEnabled = enabled; }

    public void setDrawGridBackground(boolean enabled) { mDrawGridBackground = enabled; }

    public void setGridBackgroundColor(int color) { mGridBackgroundColor = color; }

    /**
     * Kept but unused, so nothing is logged, unlike MPAndroidChart, which logs its drawing when
     * this is on.
     */
    public void setLogEnabled(boolean enabled) { mLogEnabled = enabled; }

    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }

    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }

    public void setDragDecelerationFrictionCoef(float coef) { mDragDecelerationFrictionCoef = coef; }

    public void setHighlightPerDragEnabled(boolean enabled) { mHighlightPerDragEnabled = enabled; }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mViewPortOffsets[0] = left;
        mViewPortOffsets[1] = top;
        mViewPortOffsets[2] = right;
        mViewPortOffsets[3] = bottom;
        invalidate();
    }

    /** Reports down, drags (moves past the touch slop, or any move after a long press), pinches, taps and up. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled) return false;
        mCurrentEvent = event;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastGesture = ChartGesture.NONE;
                mLastX = event.getX();
                mLastY = event.getY();
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = event.getX() - mLastX, dY = event.getY() - mLastY;
                boolean dragging = mLastGesture == ChartGesture.DRAG || mLastGesture == ChartGesture.LONG_PRESS;
                if (event.getPointerCount() == 1 && mDragEnabled && (dragging || Math.hypot(dX, dY) > mTouchSlop)) {
                    if (mLastGesture != ChartGesture.LONG_PRESS) mLastGesture = ChartGesture.DRAG;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    // The drag distance is only reported; MPAndroidChart pans the view port itself
                    // and lets it coast by the friction coefficient, and neither happens here.
                    if (mGestureListener != null) mGestureListener.onChartTranslate(event, dX, dY);
                }
                break;
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mGestureListener != null) {
            mGestureListener.onChartGestureEnd(event, mLastGesture);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, whereas MPAndroidChart shows its no-data text.
        if (mData == null) return;
        float density = getResources().getDisplayMetrics().density;
        mContent.set(mViewPortOffsets[0], mViewPortOffsets[1], getWidth() - mViewPortOffsets[2], getHeight() - mViewPortOffsets[3]);
        mPaint.setTextSize(10 * density);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }
        float[] labels = leftLabelValues();
        drawGrid(canvas, labels);
        canvas.save();
        canvas.clipRect(mContent);
        mPaint.setStyle(Paint.Style.FILL);
        if (mData.getBarData() != null) {
            for (BarDataSet set : mData.getBarData().getDataSets()) {
                float half = slot() * (1 - set.getBarSpacePercent() / 100f) / 2;
                for (BarEntry e : set.getYVals()) {
                    mPaint.setColor(set.getColor(e));
                    float x = xOf(e.getXIndex());
                    canvas.drawRect(x - half, yOf(Math.max(e.getVal(), 0), set), x + half, yOf(Math.min(e.getVal(), 0), set), mPaint);
                }
            }
        }
        mPaint.setStrokeWidth(density);
        if (mData.getCandleData() != null) {
            for (CandleDataSet set : mData.getCandleData().getDataSets()) {
                float half = Math.max(slot() * 0.4f, density / 2);
                for (CandleEntry e : set.getYVals()) {
                    boolean up = e.getClose() >= e.getOpen();
                    float x = xOf(e.getXIndex()), top = yOf(Math.max(e.getOpen(), e.getClose()), set);
                    float bottom = Math.max(yOf(Math.min(e.getOpen(), e.getClose()), set), top + density);
                    mPaint.setColor(set.getColor(e));
                    mPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawLine(x, yOf(e.getHigh(), set), x, top, mPaint);
                    canvas.drawLine(x, bottom, x, yOf(e.getLow(), set), mPaint);
                    mPaint.setStyle(up ? set.getIncreasingPaintStyle() : set.getDecreasingPaintStyle());
                    canvas.drawRect(x - half, top, x + half, bottom, mPaint);
                }
            }
        }
        if (mData.getLineData() != null) {
            mPaint.setStyle(Paint.Style.STROKE);
            for (LineDataSet set : mData.getLineData().getDataSets()) {
                Path path = new Path();
                for (Entry e : set.getYVals()) {
                    if (path.isEmpty()) path.moveTo(xOf(e.getXIndex()), yOf(e.getVal(), set));
                    else path.lineTo(xOf(e.getXIndex()), yOf(e.getVal(), set));
                }
                mPaint.setColor(set.getColor());
                canvas.drawPath(path, mPaint);
            }
        }
        drawHighlight(canvas);
        canvas.restore();
        // Only the left axis gets labels here; the right axis's range places its data sets but
        // gets no labels, and the x axis gets gridlines but no labels, while MPAndroidChart draws
        // labels for both.
        drawLeftLabels(canvas, labels, density);
    }

    /** The width of one x value's slot; the entry with x index i sits in the middle of slot i. */
    private float slot() {
        return mContent.width() / Math.max(1, mData.getXValCount());
    }

    private float xOf(int xIndex) {
        return mContent.left + slot() * (xIndex + 0.5f);
    }

    private float yOf(float value, YAxis axis) {
        float range = axis.mAxisMaximum - axis.mAxisMinimum;
        return range == 0 ? mContent.centerY() : mContent.bottom - (value - axis.mAxisMinimum) / range * mContent.height();
    }

    private float yOf(float value, DataSet<?> set) {
        return yOf(value, set.getAxisDependency() == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight);
    }

    /** The left axis's label values: its custom two, or its label count evenly from minimum to maximum. */
    private float[] leftLabelValues() {
        if (mAxisLeft.getCustomLabelMinMax() != null) return mAxisLeft.getCustomLabelMinMax();
        int count = Math.max(1, mAxisLeft.getLabelCount());
        float[] values = new float[count];
        for (int i = 0; i < count; i++) {
            values[i] = count == 1 ? mAxisLeft.mAxisMinimum
                    : mAxisLeft.mAxisMinimum + (mAxisLeft.mAxisMaximum - mAxisLeft.mAxisMinimum) * i / (count - 1);
        }
        return values;
    }

    /** Horizontal lines at the left axis's labels; vertical ones at every x value that has room for a label. */
    private void drawGrid(Canvas canvas, float[] labels) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setStrokeWidth(mAxisLeft.getGridLineWidth());
            for (float value : labels) {
                float y = Math.max(mContent.top, Math.min(mContent.bottom - 1, yOf(value, mAxisLeft)));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
        int count = mData.getXValCount();
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled() || count == 0) return;
        float labelWidth = 0;
        for (String x : mData.getXVals()) labelWidth = Math.max(labelWidth, mPaint.measureText(x));
        labelWidth += mPaint.measureText("0") * mXAxis.getSpaceBetweenLabels();
        int modulus = Math.max(1, (int) Math.ceil(labelWidth / slot()));
        mPaint.setColor(mXAxis.getGridColor());
        mPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        for (int i = 0; i < count; i += modulus) canvas.drawLine(xOf(i), mContent.top, xOf(i), mContent.bottom, mPaint);
    }

    /** A vertical line at each highlighted x index and a horizontal one at the highlighted data set's value there. */
    private void drawHighlight(Canvas canvas) {
        if (mIndicesToHighlight == null) return;
        mPaint.setColor(Color.DKGRAY);
        mPaint.setStyle(Paint.Style.STROKE);
        for (Highlight h : mIndicesToHighlight) {
            float x = xOf(h.getXIndex());
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            List<DataSet<?>> sets = mData.getDataSets();
            if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) continue;
            for (Entry e : sets.get(h.getDataSetIndex()).getYVals()) {
                if (e.getXIndex() != h.getXIndex()) continue;
                float value = e instanceof CandleEntry ? ((CandleEntry) e).getClose() : e.getVal();
                float y = yOf(value, sets.get(h.getDataSetIndex()));
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
        }
    }

    /** The left axis's labels in its formatter, inside or outside the view port, kept within it vertically. */
    private void drawLeftLabels(Canvas canvas, float[] labels, float density) {
        if (!mAxisLeft.isEnabled() || !mAxisLeft.isDrawLabelsEnabled()) return;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mAxisLeft.getTextColor());
        boolean inside = mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.INSIDE_CHART;
        mPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
        float x = inside ? mContent.left + 2 * density : mContent.left - 2 * density;
        for (float value : labels) {
            float y = yOf(value, mAxisLeft) + mPaint.getTextSize() / 3;
            y = Math.max(mContent.top + mPaint.getTextSize(), Math.min(mContent.bottom - 2, y));
            canvas.drawText(mAxisLeft.getFormattedLabel(value), x, y, mPaint);
        }
        mPaint.setTextAlign(Paint.Align.LEFT);
    }
}

/*
 * Draws an intraday price chart: each line in the AvgLineChartData as a path, plus touch-driven
 * crosshair, marker popup, value labels and badges. A touch reaches showHighlight, which turns the
 * X coordinate into a clamped point index and stores it in the shared highlight before
 * invalidating. The redraw then reads that highlight in drawHighlight, drawMarkerView and
 * drawLineLabel, so all of them show the same point. With no highlight, the labels fall back to
 * the last point. clear also tells the gesture listener's highlight listener to hide.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.interfaces.LineChartDataProvider;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.Badge;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.LineLabel;
import com.nortevio.chart.model.YAxisValue;
import com.nortevio.chart.renderer.AvgAxisRenderer;
import com.nortevio.chart.renderer.AvgLineLabelRenderer;
import com.nortevio.chart.renderer.BadgeRenderer;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.util.MathUtil;
import com.nortevio.chart.widget.AvgInfoView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Utils;
import com.google.common.collect.Lists;

import java.util.List;

public class AvgChartView extends ChartView<AvgLineChartData> implements LineChartDataProvider<AvgLineChartData>, AvgChartGestureListener.GestureObserver {

    private static final String TAG = "AvgChartView";
    /**
     * These initializers run after the ChartView constructor returns, so they read whatever
     * axisRenderer that constructor has already set.
     */
    private AvgInfoView mMarkerView = new AvgInfoView(this, axisRenderer.getLabelHeight());
    private AvgLineLabelRenderer lineLabelRenderer = new AvgLineLabelRenderer(axisRenderer);
    private BadgeRenderer badgeRenderer = new BadgeRenderer(axisRenderer);
    private List<Badge> badges;
    private AvgChartGestureListener gestureListener;

    public AvgChartView(Context context) {
        this(context, null);
    }

    public AvgChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void showHighlight(MotionEvent event) {
        // The touch is ignored until data with at least one line exists, and also when no AVG line
        // is present.
        if (shouldDraw()) {

            Line<AvgDataEntry> avgLine = data.getLineByLabel(Line.Label.AVG);

            if (avgLine != null) {
                int xIndex = computeXIndex(event.getX());
                List<AvgDataEntry> points = avgLine.getPoints();
                // Clamps the index to the AVG line's point range, e.g. with 240 points a touch
                // past the right edge giving 300 becomes 239.
                xIndex = MathUtil.between(0, points.size() - 1, xIndex);
                highlight = new AvgHighlight(xIndex, 0);
                // The raw touch coordinates are kept for the marker position and for the
                // horizontal crosshair line in drawHighlight.
                highlight.setDownX(event.getX());
                highlight.setDownY(event.getY());
                invalidate();
            }
        }
    }

    @Override
    protected AvgAxisRenderer createAxisRender() {
        return new AvgAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    protected void drawChart(Canvas canvas) {
        // The shared paint is recoloured per line before drawing, so each line keeps its own
        // colour.
        for (Line<AvgDataEntry> line : data.getLines()) {
            chartLinePaint.setColor(line.getColor());
            drawLine(canvas, line);
        }
    }

    protected void drawLine(Canvas canvas, Line line) {
        List<AvgDataEntry> points = line.getPoints();

        if (points == null || points.size() == 0) return;

        // All lines share one path, so it is reset after drawing below; otherwise each line would
        // also redraw the ones before it.
        path.moveTo(computePx(0), computePy(points.get(0).value));
        for (int i = 1; i < points.size(); i++) {
            // A point flagged as crossing a trade date starts a new subpath, so no segment joins
            // the last point of one session to the first of the next.
            if (points.get(i).isCrossTradeDate()) {
                path.moveTo(computePx(i), computePy(points.get(i).value));
            } else {
                path.lineTo(computePx(i), computePy(points.get(i).value));
            }
        }
        canvas.drawPath(path, chartLinePaint);
        path.reset();
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        // Later calls paint over earlier ones: marker, then labels, then badges on top.
        super.drawExtra(canvas);
        drawMarkerView(canvas);
        drawLineLabel(canvas);
        drawBadges(canvas);
    }

    private void drawBadges(Canvas canvas) {
        if (badges != null && !badges.isEmpty()) {
            badgeRenderer.drawBadge(canvas, badges, getContentHeight());
        }
    }

    private void drawLineLabel(Canvas canvas) {
        // With no left-axis values the labels are skipped.
        if (lineLabelRenderer == null || getData().getAxisYLeft().getValues().isEmpty()) {
            return;
        }
        Line<AvgDataEntry> avgLine = getData().getLineByLabel(Line.Label.AVG);
        int xIndex = avgLine.getPoints().size() - 1;
        //用户手指按住拖动 显示当前点的 值
        if (highlight != null) {
            xIndex = highlight.getXIndex();
        }
        Line<AvgDataEntry> closeLine = getData().getLineByLabel(Line.Label.CLOSE);
        // The close line is read at the same index as the AVG line, so both labels describe one
        // time point.
        float close = closeLine.getPoints().get(xIndex).value;
        float avg = avgLine.getPoints().get(xIndex).value;
        int decimalDigits = getData().getDecimalDigits();
        List<LineLabel> lineLabels = Lists.newArrayList(new LineLabel("价格:" + BigDecimalUtil.format(close, decimalDigits), closeLine.getColor()),
                new LineLabel("均价:" + BigDecimalUtil.format(avg, decimalDigits), avgLine.getColor()));

        lineLabelRenderer.drawLabel(canvas, lineLabels);
    }

    private void drawMarkerView(Canvas canvas) {
        //draw markerView
        if (highlight != null && mMarkerView != null) {
            int xIndex = highlight.getXIndex();
            mMarkerView.refreshContent(new Entry(0, xIndex), highlight);
            // Measuring with UNSPECIFIED lets the marker take its own content size before it is
            // laid out and placed.
            mMarkerView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //设置markerview的大小为:从(左，上)风到(右，下)，相当于设置大小，不过比较怪异
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            // The position comes from the stored touch point and the content size.
            float[] position = Utils.getMarkerViewPosition(getContentWidth(), getContentHeight(), getTop(), mMarkerView, highlight.getDownX(), highlight.getDownY());
            mMarkerView.draw(canvas, position[0], position[1]);
        }
    }

    @Override
    public void clear() {
        super.clear();
        //通知数据被清空
        if (gestureListener != null) {
            if (gestureListener.getHighLightListener() != null) {
                gestureListener.getHighLightListener().onHighLightHide(null);
            }
        }
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        //横竖两根线
        if (highlight != null) {

            int xIndex = highlight.getXIndex();
            float px = computePx(xIndex);
            float py = highlight.getDownY();
            float contentW = getContentWidth();
            float contentH = getContentHeight();

            // Clamps the touch Y into the content area, e.g. a drag to -30 draws the horizontal
            // line at 0.
            if (py > contentH) {
                py = contentH;
            } else if (py < 0) {
                py = 0;
            }

            // Two segments as x,y pairs: a horizontal line across the width at py and a vertical
            // line at the highlighted point's x.
            float[] pts = new float[]{
                    0, py,
                    getContentWidth(), py,
                    px, getContentHeight(),
                    px, 0};

            highLightRender.drawLines(canvas, pts);

            //画左右的数字标识
            AxisY axis = data.getAxisYLeft();
            if (axis == null || axis.getValues() == null || axis.getValues().size() == 0) {
                return;
            }

            // The first axis value is taken as the top and the last as the bottom of the range.
            YAxisValue maxValue = axis.getValues().get(0);
            YAxisValue minValue = axis.getValues().get(axis.getValues().size() - 1);
            // Linear interpolation from the top: with max 10.5, min 9.5, contentH 200 and py 50,
            // price = 9.5 + 1.0 × 0.75 = 10.25.
            float price = minValue.getValue().floatValue()
                    + (maxValue.getValue().floatValue() - minValue.getValue().floatValue()) * (1 - py / contentH);
            String strPrice = data.getAxisYLeft().format(price);
            float preClose = data.getPreClose();
            // Absolute percent change from the previous close, so the sign is dropped: preClose 10
            // and price 10.25 give 2.5.
            float upDown = Math.abs((price - data.getPreClose()) / preClose * 100);
            String strUpDown = data.getAxisYRight().format(upDown);

            float x = 0;
            float y = py - highLightRender.mHighLightIndexRectHight / 2f;
            highLightRender.drawIndex(canvas, strPrice, x, y);

            // The right label is right-aligned by subtracting its background width, and both
            // labels are centred vertically on py.
            x = contentW - highLightRender.getIndexBgWidth(strUpDown);
            y = py - highLightRender.mHighLightIndexRectHight / 2f;
            highLightRender.drawIndex(canvas, strUpDown, x, y);
        }
    }

    @Override
    public AvgLineChartData getData() {
        return data;
    }

    public void setBadges(List<Badge> badges) {
        this.badges = badges;
        if (shouldDraw()) {
            // postInvalidate can be called off the UI thread, and the redraw is only requested
            // once there are lines to draw.
            postInvalidate();
        }
    }

    @Override
    protected boolean shouldDraw() {
        return data != null && data.getLines() != null && !data.getLines().isEmpty();
    }

    public void setGestureListener(AvgChartGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }
}

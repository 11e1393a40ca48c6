/*
 * Draws the volume panel under the intraday chart: one vertical bar per VolumeDataEntry from the
 * bottom of the content area up to its scaled value. A touch is turned into a clamped entry index
 * stored in the shared highlight. The redraw reads that index to draw a vertical crosshair and a
 * volume label. Without a highlight, the label shows the last entry.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nortevio.chart.R;
import com.nortevio.chart.interfaces.VolumeChartDataProvider;
import com.nortevio.chart.listener.AvgChartGestureListener;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.LineLabel;
import com.nortevio.chart.model.VolumeChartData;
import com.nortevio.chart.model.VolumeDataEntry;
import com.nortevio.chart.renderer.AvgLineLabelRenderer;
import com.nortevio.chart.renderer.VolumeAxisRenderer;
import com.nortevio.chart.util.MathUtil;
import com.google.common.collect.Lists;

import java.util.List;

public class AvgVolumeChartView extends ChartView<VolumeChartData> implements VolumeChartDataProvider, AvgChartGestureListener.GestureObserver {

    private static final String TAG = "AvgVolumeChartView";

    private AvgLineLabelRenderer lineLabelRenderer = new AvgLineLabelRenderer(axisRenderer);

    public AvgVolumeChartView(Context context) {
        this(context, null);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AvgVolumeChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected VolumeAxisRenderer createAxisRender() {
        return new VolumeAxisRenderer(this, getResources().getDimensionPixelSize(R.dimen.avg_label_text_size));
    }

    @Override
    protected void drawChart(Canvas canvas) {
        List<VolumeDataEntry> dataEntries = data.getEntries();
        if (dataEntries.isEmpty()) {
            return;
        }
        // drawLines reads four floats per segment (startX, startY, endX, endY), e.g. 3 entries
        // fill 12 floats and give 3 bars.
        float[] pts = new float[dataEntries.size() * 4];
        float height = getContentHeight();
        for (int i = 0; i < dataEntries.size(); i++) {
            float xPosition = computePx(i);
            float yPosition = computePy(dataEntries.get(i).value);
            int index = i * 4;
            pts[index] = xPosition;
            // Bars start at the bottom of the content area, where y equals the content height.
            pts[index + 1] = height;
            pts[index + 2] = xPosition;
            pts[index + 3] = yPosition;
        }
        // The stroke width is set here because chartLinePaint is shared.
        chartLinePaint.setStrokeWidth(1);
        chartLinePaint.setColor(data.getLineColor());

        canvas.drawLines(pts, chartLinePaint);
    }

    @Override
    protected void drawExtra(Canvas canvas) {
        super.drawExtra(canvas);
        drawLineLabel(canvas);
    }

    private void drawLineLabel(Canvas canvas) {
        // With no left-axis values, the label is skipped.
        if (lineLabelRenderer == null || getData().getAxisYLeft().getValues().isEmpty()) {
            return;
        }
        List<VolumeDataEntry> entries = getData().getEntries();
        int xIndex = entries.size() - 1;
        //用户手指按住拖动 显示当前点的 值
        if (highlight != null) {
            xIndex = highlight.getXIndex();
        }
        float value = entries.get(xIndex).value;
        // The volume is truncated by the int cast, e.g. 1234.7 shows as 1234.
        List<LineLabel> lineLabels = Lists.newArrayList(new LineLabel("VOL:" + (int) value, getData().getLineColor()));

        lineLabelRenderer.drawLabel(canvas, lineLabels);
    }

    @Override
    public void drawHighlight(Canvas canvas) {
        //竖线
        if (highlight != null) {

            int xIndex = highlight.getXIndex();
            float px = computePx(xIndex);
            // Only a vertical line is drawn here, with no horizontal line or value badges, so the
            // touch Y is not needed.
            float[] pts = new float[]{
                    px, getContentHeight(),
                    px, 0};

            highLightRender.drawLines(canvas, pts);
        }
    }

    @Override
    public void showHighlight(MotionEvent event) {

        int xIndex = computeXIndex(event.getX());
        List<VolumeDataEntry> points = data.getEntries();
        // Clamps the touch to the entry range, e.g. with 240 entries an index of -5 becomes 0. No
        // touch coordinates are stored.
        xIndex = MathUtil.between(0, points.size() - 1, xIndex);
        highlight = new AvgHighlight(xIndex, 0);
        invalidate();
    }

    @Override
    public VolumeChartData getData() {
        return data;
    }

    public void deleteChartGestureListener() {
        // Detaches gestures by passing null to the superclass setter.
        setChartGestureListener(null);
    }

}

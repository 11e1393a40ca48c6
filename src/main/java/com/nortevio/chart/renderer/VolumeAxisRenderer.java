package com.nortevio.chart.renderer;

import android.graphics.Canvas;

import com.nortevio.chart.view.AvgVolumeChartView;

/**
 * Axis labels of the time-share volume chart: the left (volume) axis only.
 */
public class VolumeAxisRenderer extends AvgAxisRenderer {

    public VolumeAxisRenderer(AvgVolumeChartView chart, int textSize) {
        super(chart, textSize);
    }

    @Override
    public void drawAxis(Canvas canvas) {
        drawLeft(canvas, chart.getAxisYLeft());
    }
}

/*
 * A vertical box of four text rows that is painted next to the time-share chart's crosshair.
 * refreshContent reads the CLOSE and AVG lines of the chart's data at the highlight's x index and
 * fills in the time, the price, the average price and the percent change from the previous close.
 * draw(Canvas, x, y) then paints the view shifted to that point. The Entry argument is not read.
 */
package com.nortevio.chart.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgHighlight;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.util.BigDecimalUtil;
import com.nortevio.chart.view.AvgChartView;

import org.joda.time.DateTime;

/**
 * The box beside the crosshair of the time-share chart: time, price, average and change of the
 * highlighted point.
 */
public class AvgInfoView extends LinearLayout {
    private final AvgChartView chart;
    private final TextView time, price, avg, change;

    public AvgInfoView(AvgChartView chart, float labelHeight) {
        super(chart.getContext());
        this.chart = chart;
        setOrientation(VERTICAL);
        // An ARGB colour: white with partial alpha, so the chart stays faintly visible behind the
        // box.
        setBackgroundColor(Color.parseColor("#CCFFFFFF"));
        time = addRow(labelHeight);
        price = addRow(labelHeight);
        avg = addRow(labelHeight);
        change = addRow(labelHeight);
    }

    private TextView addRow(float labelHeight) {
        TextView row = new TextView(getContext());
        // Text size in pixels is 80% of the label height, so a label height of 30 gives 24 px
        // text.
        row.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, labelHeight * 0.8f);
        row.setTextColor(Color.DKGRAY);
        addView(row);
        return row;
    }

    public void refreshContent(Entry e, AvgHighlight highlight) {
        AvgLineChartData data = chart.getData();
        Line<AvgDataEntry> closeLine = data.getLineByLabel(Line.Label.CLOSE);
        Line<AvgDataEntry> avgLine = data.getLineByLabel(Line.Label.AVG);
        int x = highlight.getXIndex();
        int digits = data.getDecimalDigits();
        // x must be a valid index into both the CLOSE and the AVG point lists.
        AvgDataEntry close = closeLine.getPoints().get(x);
        time.setText(new DateTime(close.timeMs).toString("HH:mm"));
        price.setText("价格:" + BigDecimalUtil.format(close.value, digits));
        avg.setText("均价:" + BigDecimalUtil.format(avgLine.getPoints().get(x).value, digits));
        float preClose = data.getPreClose();
        // Change is (close − preClose) / preClose × 100, shown with two digits. A previous close
        // of 10 and a price of 10.5 give 5 followed by "%". A zero previous close shows "--"
        // instead of dividing by zero.
        change.setText("涨跌:" + (preClose == 0 ? "--" : BigDecimalUtil.format((close.value - preClose) / preClose * 100, 2) + "%"));
    }

    /**
     * The translate moves the view's own draw, which paints at the origin, to (posX, posY). save
     * and restore keep the canvas transform unchanged for drawing that follows.
     */
    public void draw(Canvas canvas, float posX, float posY) {
        canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restore();
    }
}

package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.nortevio.chart.model.LineLabel;

import java.util.List;

/**
 * The row of line values ("价格:…", "均价:…") along the top of the content area, each in its line's
 * colour, right of the left axis labels.
 */
public class AvgLineLabelRenderer {
    private final AvgAxisRenderer axisRenderer;
    private static final float GAP = 12;

    public AvgLineLabelRenderer(AvgAxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
    }

    public void drawLabel(Canvas canvas, List<LineLabel> lineLabels) {
        Paint paint = new Paint(axisRenderer.getLabelPaint());
        float x = axisRenderer.getChart().getContentWidth() / 4;
        float y = axisRenderer.getLabelHeight();
        for (LineLabel label : lineLabels) {
            paint.setColor(label.color);
            canvas.drawText(label.text, x, y, paint);
            x += paint.measureText(label.text) + GAP;
        }
    }
}

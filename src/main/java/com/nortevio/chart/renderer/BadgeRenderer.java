package com.nortevio.chart.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.nortevio.chart.model.Badge;

import java.util.List;

/**
 * Calendar marks at the bottom of the time-share chart, at their time on the session axis; the
 * marks of the selected calendar page are drawn in the highlight colour.
 */
public class BadgeRenderer {
    private final AvgAxisRenderer axisRenderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRenderer(AvgAxisRenderer axisRenderer) {
        this.axisRenderer = axisRenderer;
    }

    public void drawBadge(Canvas canvas, List<Badge> badges, float contentHeight) {
        float radius = axisRenderer.getLabelHeight() / 3;
        float width = axisRenderer.getChart().getContentWidth();
        for (Badge badge : badges) {
            float x = axisRenderer.getChart().computePxOfTime(badge.timeMs);
            if (x < 0 || x > width) continue;
            paint.setColor(badge.selected ? Color.parseColor("#E84A4A") : Color.parseColor("#F5A623"));
            canvas.drawCircle(x, contentHeight - radius, radius, paint);
        }
    }
}

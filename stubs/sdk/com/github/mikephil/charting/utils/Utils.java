// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.utils;

import android.view.View;

public final class Utils {
    private Utils() {
    }

    /** Decimals for labels across a range: 2 for a range of 1 to 10, one more per tenfold smaller, one fewer per tenfold larger, at least 0. */
    public static int getDecimals(float range) {
        if (!(range > 0) || Float.isInfinite(range)) return 0;
        return Math.max(0, (int) Math.ceil(-Math.log10(range)) + 2);
    }

    /**
     * Top-left of a marker beside the touch: on the side away from the finger, vertically centred on
     * it, kept inside the content. The canvas is the chart's own, so its top in the parent is not added.
     */
    public static float[] getMarkerViewPosition(float contentW, float contentH, float top, View marker, float downX, float downY) {
        float w = marker.getWidth(), h = marker.getHeight();
        float x = downX > contentW / 2 ? 0 : Math.max(0, contentW - w);
        float y = Math.max(0, Math.min(contentH - h, downY - h / 2));
        return new float[]{x, y};
    }
}

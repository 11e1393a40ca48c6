/*
 * Converts dp and sp sizes to pixels using the display metrics of the given resources, so results
 * follow the device's density and font scale.
 */
package com.nortevio.tools;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtil {

    /**
     * Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5, which rounds to 5.
     */
    public static int convertDpToPx(Context context, int dp) {
        return Math.round(dp2px(context.getResources(), dp));
    }

    public static float dp2px(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static float sp2px(Resources resources, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics());
    }
}

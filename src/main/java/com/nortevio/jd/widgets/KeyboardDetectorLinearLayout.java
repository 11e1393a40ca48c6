package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root of the open-position page (fragment_open_granary); LinearLayout counterpart of
 * KeyboardDetectorRelativeLayout, of which that page uses no member.
 */
public class KeyboardDetectorLinearLayout extends LinearLayout {

    public KeyboardDetectorLinearLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

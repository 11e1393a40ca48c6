/*
 * Wraps an inflated progress layout in a LinearLayout with a show/hide pair. show makes it visible
 * at once, while hide posts a GONE change to run 500 ms later.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.nortevio.jd.R;

/**
 * 进度条视图, 延迟隐藏
 */

public class MaterialProgressView extends LinearLayout {

    public MaterialProgressView(Context context) {
        super(context);
        init(context, null);
    }

    public MaterialProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaterialProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.widget_material_progress_view, this, true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // The post is not tied to any show call, so the view goes GONE 500 ms after each hide,
        // whatever happened in between.
        postDelayed(() -> setVisibility(GONE), 500);
    }

}

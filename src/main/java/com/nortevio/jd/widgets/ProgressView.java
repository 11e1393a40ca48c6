/*
 * A linear layout that inflates a single message text view into itself and shows or hides as a
 * whole. hide waits 500 ms before making it GONE.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;

public class ProgressView extends LinearLayout {

    @BindView(R.id.tv_text)
    TextView textView;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_progress_view, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    public void setMessage(String message) {
        textView.setText(message);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    private Handler handler = new Handler();

    /**
     * The GONE change runs 500 ms later through this view's handler. A show() inside that window
     * is still followed by the pending GONE.
     */
    public void hide() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 500);
    }

    /**
     * isShown also requires every ancestor to be visible and the view to be attached.
     */
    public boolean isShowing() {
        return this.isShown();
    }
}

/*
 * Infers the soft keyboard from the height passed to each onMeasure and reports a state change to
 * the listener before measuring. After every measure pass, whether or not a state change was seen,
 * it also calls onMeasureFinished.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A root layout that reports the soft keyboard: when its measured height drops by more than a
 * quarter, the keyboard is taken as shown; when it grows back, as hidden.
 */
public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    private OnSoftKeyboardListener listener;
    private int lastHeight;

    public KeyboardDetectorRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardDetectorRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftKeyboardListener(OnSoftKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The first measure only records a height, because lastHeight is still 0.
        if (listener != null && lastHeight > 0 && height != lastHeight) {
            // Both tests compare with a quarter of the taller height: 1800 to 1000 drops by 800,
            // more than 450, so onShown fires; 1000 back to 1800 grows by 800, more than 1800/4,
            // so onHidden fires. Smaller changes only update lastHeight.
            if (lastHeight - height > lastHeight / 4) {
                listener.onShown();
            } else if (height - lastHeight > height / 4) {
                listener.onHidden();
            }
        }
        // Recorded even without a listener, so a listener set later compares against the latest
        // height.
        lastHeight = height;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (listener != null) {
            listener.onMeasureFinished();
        }
    }

    public interface OnSoftKeyboardListener {
        void onShown();

        void onHidden();

        void onMeasureFinished();
    }
}

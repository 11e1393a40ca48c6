/*
 * Fits one line of text to the view's width by stepping the text size down 1 px at a time from the
 * size captured at construction. refitText runs whenever the text changes and whenever the width
 * changes. Because the search always starts from that captured size, shorter text grows back
 * toward it.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size (down to MIN_SIZE_SP) until the text fits its
 * width; it goes back up to the size set in XML when the text gets shorter.
 */
public class AutofitTextView extends TextView {
    private static final float MIN_SIZE_SP = 8;
    /**
     * The text size in px at construction time, i.e. from XML or the default; it is the upper
     * bound for every refit.
     */
    private float maxTextSize;
    private final Paint measurePaint = new Paint();

    public AutofitTextView(Context context) {
        this(context, null);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxTextSize = getTextSize();
        setSingleLine(true);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(w);
        }
    }

    private void refitText(int width) {
        // TextView's constructor can set text before this subclass's fields are assigned, so
        // maxTextSize is still 0 and measurePaint still null; this guard skips that early call.
        if (maxTextSize == 0) {
            return;
        }
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is 0, so nothing is fitted until onSizeChanged supplies a real
        // width.
        if (available <= 0) {
            return;
        }
        String text = getText().toString();
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_SIZE_SP, getResources().getDisplayMetrics());
        float size = maxTextSize;
        measurePaint.set(getPaint());
        measurePaint.setTextSize(size);
        // With a max of 40 px and a min of 8 sp at density 2 (16 px), the size drops by 1 px until
        // the text fits or the size is no longer above 16 px; the loop stops at the first step at
        // or below the minimum.
        while (size > min && measurePaint.measureText(text) > available) {
            size -= 1;
            measurePaint.setTextSize(size);
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}

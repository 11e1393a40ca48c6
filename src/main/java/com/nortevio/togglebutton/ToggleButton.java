/*
 * Draws a switch whose look depends only on toggleOn, which sets the track colour and the side the
 * knob sits on. setClickable(true) lets taps go through normal View click handling. setToggle
 * redraws only when the value actually changes.
 */
package com.nortevio.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob. A tap only reports a click: the
 * owner decides the new state and sets it with setToggle.
 */
public class ToggleButton extends View {
    private static final int ON_COLOR = Color.parseColor("#ff6d00");
    private static final int OFF_COLOR = Color.parseColor("#dadbda");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean toggleOn;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void setToggle(boolean on) {
        if (toggleOn != on) {
            toggleOn = on;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50 by 30 dp unless the parent's measure spec sets the size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is half the height, so the track's ends are semicircles and the knob
        // fits inside one.
        float w = getWidth(), h = getHeight(), radius = h / 2;
        float inset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        paint.setColor(toggleOn ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits one radius in from the chosen end, shrunk by a 2 dp inset. For
        // example, a view 60 px tall at density 2 gives a 26 px knob in a 30 px end.
        canvas.drawCircle(toggleOn ? w - radius : radius, radius, radius - inset, paint);
    }
}

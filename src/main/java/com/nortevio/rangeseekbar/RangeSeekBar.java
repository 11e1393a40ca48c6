/*
 * Draws a horizontal track with two round thumbs and maps touches to values between absoluteMin
 * and absoluteMax. The chosen values are held as doubles in selectedMin and selectedMax. toX turns
 * a value into a pixel position, leaving one thumb radius of padding at each end, and toValueAt
 * does the reverse. onTouchEvent picks the nearer thumb on ACTION_DOWN; move() then updates that
 * thumb through the clamping setters and notifies the listener. The number type handed back
 * follows absoluteMin: Integer gives rounded Integers, anything else gives Doubles.
 */
package com.nortevio.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range [selectedMin, selectedMax] inside
 * [absoluteMinValue, absoluteMaxValue] (layout attributes, integers unless written with a
 * decimal point; 0 and 100 by default). Dragging a thumb tells the listener when the drag ends,
 * or on every move with setNotifyWhileDragging(true). Set values are kept inside the range.
 */
public class RangeSeekBar<T extends Number> extends View {
    private static final int SELECTED_COLOR = Color.parseColor("#ff6d00");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Number absoluteMin = 0, absoluteMax = 100;
    private double selectedMin, selectedMax;
    private boolean notifyWhileDragging;
    private int lineColor = Color.GRAY;
    /**
     * 0 means no thumb, 1 the min thumb and 2 the max thumb. It is set on ACTION_DOWN and cleared
     * on UP or CANCEL.
     */
    private int pressedThumb;
    private OnRangeSeekBarChangeListener<T> listener;

    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RangeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("absoluteMinValue".equals(attrs.getAttributeName(i))) {
                    absoluteMin = parse(attrs.getAttributeValue(i));
                } else if ("absoluteMaxValue".equals(attrs.getAttributeName(i))) {
                    absoluteMax = parse(attrs.getAttributeValue(i));
                }
            }
        }
        selectedMin = absoluteMin.doubleValue();
        selectedMax = absoluteMax.doubleValue();
    }

    private static Number parse(String value) {
        // For example, "10" gives Integer 10 and "2.5" gives Double 2.5.
        return value.contains(".") ? (Number) Double.valueOf(value) : (Number) Integer.valueOf(value);
    }

    @SuppressWarnings("unchecked")
    private T toValue(double value) {
        if (absoluteMin instanceof Integer) {
            // Math.round rounds halves up, so 4.5 becomes 5 and 4.4 becomes 4.
            return (T) Integer.valueOf((int) Math.round(value));
        }
        return (T) Double.valueOf(value);
    }

    private double clamp(double value, double low, double high) {
        return Math.max(low, Math.min(high, value));
    }

    public T getSelectedMinValue() {
        return toValue(selectedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(selectedMax);
    }

    public void setSelectedMinValue(T value) {
        // The bounds are absoluteMin and the current selectedMax, so the min thumb can meet the
        // max thumb but never pass it.
        selectedMin = clamp(value.doubleValue(), absoluteMin.doubleValue(), selectedMax);
        invalidate();
    }

    public void setSelectedMaxValue(T value) {
        // The mirror of setSelectedMinValue: the bounds are the current selectedMin and
        // absoluteMax.
        selectedMax = clamp(value.doubleValue(), selectedMin, absoluteMax.doubleValue());
        invalidate();
    }

    public void setNotifyWhileDragging(boolean flag) {
        notifyWhileDragging = flag;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public void setSeekBarLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    private float thumbRadius() {
        return 8 * getResources().getDisplayMetrics().density;
    }

    private float toX(double value) {
        double span = absoluteMax.doubleValue() - absoluteMin.doubleValue();
        float r = thumbRadius();
        // For example, range 0..100, width 316 px and radius 8 px map value 50 to 8 + 0.5 * 300 =
        // 158. A zero span puts every value at the left end.
        return (float) (r + (span == 0 ? 0 : (value - absoluteMin.doubleValue()) / span) * (getWidth() - 2 * r));
    }

    private double toValueAt(float x) {
        float r = thumbRadius();
        // A view no wider than two radii maps every x to absoluteMin. Otherwise x is clamped into
        // the track, so a touch beyond either end gives the nearest bound.
        double fraction = getWidth() <= 2 * r ? 0 : clamp((x - r) / (getWidth() - 2 * r), 0, 1);
        return absoluteMin.doubleValue() + fraction * (absoluteMax.doubleValue() - absoluteMin.doubleValue());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 200 px of width and three thumb radii of height, unless the parent's measure
        // spec decides otherwise.
        setMeasuredDimension(resolveSize(200, widthMeasureSpec), resolveSize((int) (thumbRadius() * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = thumbRadius();
        paint.setStrokeWidth(r / 3);
        paint.setColor(lineColor);
        canvas.drawLine(r, y, getWidth() - r, y, paint);
        paint.setColor(SELECTED_COLOR);
        canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
        canvas.drawCircle(toX(selectedMin), y, r, paint);
        canvas.drawCircle(toX(selectedMax), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        double value = toValueAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer the touch is pressed. On a tie, for example both thumbs at the
                // same spot, the max thumb is chosen.
                pressedThumb = Math.abs(event.getX() - toX(selectedMax)) <= Math.abs(event.getX() - toX(selectedMin)) ? 2 : 1;
                // Stops a scrolling parent from taking over the gesture while a thumb is dragged.
                getParent().requestDisallowInterceptTouchEvent(true);
                move(value, notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_MOVE:
                move(value, notifyWhileDragging);
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_UP always notifies, so a listener is told at least once per drag even
                // without notifyWhileDragging.
                move(value, true);
                pressedThumb = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pressedThumb = 0;
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void move(double value, boolean notify) {
        if (pressedThumb == 1) {
            setSelectedMinValue(toValue(value));
        } else if (pressedThumb == 2) {
            setSelectedMaxValue(toValue(value));
        }
        if (notify && listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
        }
    }
}

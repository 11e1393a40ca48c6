/*
 * Paints the whole view in one colour, then clears a rectangle, with or without round corners, to
 * leave a see-through hole. The hole shows what lies beneath the view. Callers set the colour, the
 * hole and optionally the radius; the next onDraw uses them.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Description: 背景为某颜色, 剩下的layout区域用于显示内容的
 */
public class OutsideBackgroundView extends View {

    private Paint mPaint;
    private Paint mTransPaint; //实现透明,而不是设置背景的paint
    private Rect mRect; //透明区域(hollow区域)
    private RectF mRectf; //圆角区域(hollow区域)
    /**
     * -1 marks "no colour", and nothing is drawn while it holds. Color.WHITE is also -1, so it
     * counts as unset.
     */
    private int mColor = -1;
    /**
     * -1 selects a square hole; any other value is used as both corner radii.
     */
    private int mRadius = -1; //圆角半径(hollow区域)

    public OutsideBackgroundView(Context context) {
        super(context);
        init();
    }

    public OutsideBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutsideBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private PorterDuffXfermode porterDuffXfermode;

    void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // CLEAR needs a layer of the view's own; drawn straight to a hardware window it wipes the
        // hole to black.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setTransparentRect(Rect rect) {
        mRect = rect;
        // Copies the bounds at call time, so later changes to the passed Rect reach mRect but not
        // mRectf.
        mRectf = new RectF(mRect);
    }

    public void setColor(int color) {
        mColor = color;
    }

    /**
     * 设置setTransparentRect指定区域圆角
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A colour set without a hole rect passes a null mRect or mRectf to the canvas.
        if (mColor != -1) {
            mPaint.setColor(mColor);
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), mPaint);
            mTransPaint.setColor(Color.TRANSPARENT);
            // CLEAR zeroes the covered pixels whatever the paint colour, cutting the hole through
            // the fill just drawn.
            mTransPaint.setXfermode(porterDuffXfermode);
            if (mRadius == -1) {
                canvas.drawRect(mRect, mTransPaint);
            } else {
                canvas.drawRoundRect(mRectf, mRadius, mRadius, mTransPaint);
            }
        }
    }
}

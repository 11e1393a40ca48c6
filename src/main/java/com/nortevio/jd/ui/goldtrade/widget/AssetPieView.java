/*
 * Draws a two-slice pie chart with a text label for each slice. setDataPair turns the ratio of the
 * two numbers into start and sweep angles, lays out each label and calls create(). create() then
 * gives every slice the same bounds along the bottom of the view and redraws. onDraw draws each
 * slice's label and then its wedge, in the order the slices were added. MARGIN and MAX_TEXT_WIDTH
 * are static, so every instance shares them and each init rewrites them.
 */
package com.nortevio.jd.ui.goldtrade.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.tools.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetPieView extends View {

    private Paint mPaint;
    private TextPaint mTextPaint;

    /**
     * Set in init to 12dp in pixels; shared by all instances, so the last one created decides it.
     */
    private static int MARGIN;
    /**
     * Label wrap width for every StaticLayout, and the offset that places the left label; init
     * replaces the 200 with the measured width of two characters at 12sp.
     */
    private static int MAX_TEXT_WIDTH = 200;

    private List<ArcData> mArcDataList;
    private double mSum;

    public AssetPieView(Context context) {
        super(context);
        init(context, null);
    }

    public AssetPieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AssetPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {

        MARGIN = DensityUtil.convertDpToPx(context, 12);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(DensityUtil.sp2px(getResources(), 12));
        mTextPaint.setColor(Color.rgb(0, 0, 0));
        // 文字布局宽度取两个字的宽度
        MAX_TEXT_WIDTH = (int) mTextPaint.measureText("呵呵");

        mArcDataList = new ArrayList<>();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRectF(w, h);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ArcData data : mArcDataList) {
            data.drawText(canvas);
            data.drawArc(canvas, mPaint);
        }
    }

    /**
     * Does not invalidate; setDataPair only appends, so calling it again without reset stacks
     * another pair on the old slices.
     */
    public void reset() {
        mArcDataList.clear();
        mSum = 0;
    }

    public void setDataPair(ArcData left, ArcData right) {
        // Holds the left slice's angle in degrees, not a percentage: left 30 and right 10 give 360
        // * 0.75 = 270; if both numbers are 0 the division yields NaN and both angles become NaN.
        float percent = (float) (360 * (left.mNumber / (left.mNumber + right.mNumber)));

        // Places the left label MAX_TEXT_WIDTH plus 4dp in from the right edge; it reads the
        // measured width, so before measuring the width is 0 and x is negative.
        left.x = getMeasuredWidth() - MAX_TEXT_WIDTH - DensityUtil.convertDpToPx(getContext(), 4);
        left.y = DensityUtil.convertDpToPx(getContext(), 4);
        left.mStartAngle = 0;
        left.mSweepAngle = percent;
        left.setupLayout(mTextPaint);
        mArcDataList.add(left);

        right.x = DensityUtil.convertDpToPx(getContext(), 4);
        right.y = DensityUtil.convertDpToPx(getContext(), 4);
        // The right slice starts where the left one ends, so the two sweeps add up to 360.
        right.mStartAngle = percent;
        right.mSweepAngle = 360 - percent;
        right.setupLayout(mTextPaint);
        mArcDataList.add(right);
        // 重算
        create();
    }

    public void create() {
        updateRectF(getMeasuredWidth(), getMeasuredHeight());
        invalidate();
    }

    void updateRectF(int width, int height) {
        // The bounds are diameter tall but width - 2*MARGIN wide, so slices form an oval unless
        // those match: 400x300 with MARGIN 36 gives diameter 228 and the rect (36, 72, 364, 300).
        int diameter = Math.min(width, height) - MARGIN * 2;
        for (ArcData data : mArcDataList) {
            data.mRectf = new RectF(MARGIN, height - diameter, width - MARGIN, height);
        }
    }

    /**
     * One slice; mRectf comes from updateRectF and mLayout from setupLayout, and drawing needs
     * both to have run.
     */
    public static class ArcData {

        int x, y;
        RectF mRectf;
        String text;
        double mNumber;
        StaticLayout mLayout;
        float mStartAngle;
        float mSweepAngle;
        int mColor;

        public ArcData(String text, double number, int color) {
            this.text = text;
            mNumber = number;
            mColor = color;
        }

        void setupLayout(TextPaint textPaint) {
            mLayout = new StaticLayout(text, textPaint, MAX_TEXT_WIDTH, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, true);
        }

        void drawArc(Canvas canvas, Paint paint) {
            canvas.save();
            // Rotating -90 degrees about the centre moves angle 0 from three o'clock to twelve, so
            // the left slice begins at the top and sweeps clockwise.
            canvas.rotate(-90, mRectf.centerX(), mRectf.centerY());
            paint.setColor(mColor);
            canvas.drawArc(mRectf, mStartAngle, mSweepAngle, true, paint);
            canvas.restore();
        }

        void drawText(Canvas canvas) {
            canvas.save();
            // The label's top-left corner lands at (x, y) in view coordinates.
            canvas.translate(x, y);
            mLayout.draw(canvas);
            canvas.restore();
        }
    }

}

/*
 * Draws four coloured balls spaced 90 degrees apart around the view's centre. They turn together
 * through a full circle every 1300 ms while their distance from the centre swings in and out over
 * 300 ms each way. Both animators run in one AnimatorSet, started after XML inflation or by
 * startAnimation. Detaching cancels the set and records whether it was running, so the next attach
 * restarts it.
 */
package com.nortevio.jd.widgets;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.nortevio.tools.DensityUtil;

public class LoadingView extends View {
    /**
     * Ball diameter. The pixel value sets the ball radius, orbit distance, pulse amplitude and
     * default view size.
     */
    private static final int BALL_SIZE_DP = 12;
    private float mBallSize;
    private int[] mColors = new int[]{
            Color.parseColor("#f65954"),
            Color.parseColor("#1f4c59"),
            Color.parseColor("#36b39f"),
            Color.parseColor("#f9b060")
    };

    private Paint mPaint;

    private ValueAnimator mRoundAnimation;
    private float mRoundProgress;

    private AnimatorSet mAnimationSet;
    private boolean mResumeOnAttach;
    private ValueAnimator mPulseAnimation;
    private float mPulseOffset;

    public LoadingView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mBallSize = DensityUtil.dp2px(getResources(), BALL_SIZE_DP);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Angle in degrees. A null interpolator makes ValueAnimator run linearly. RESTART jumps
        // from 360 back to 0, which is the same angle, so the spin looks seamless.
        mRoundAnimation = ValueAnimator.ofInt(0, 360);
        mRoundAnimation.setInterpolator(null);
        mRoundAnimation.setRepeatMode(ValueAnimator.RESTART);
        mRoundAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mRoundAnimation.setDuration(1300);
        mRoundAnimation.addUpdateListener(valueAnimator -> {
            mRoundProgress = (int) valueAnimator.getAnimatedValue();
            invalidate();
        });

        // REVERSE makes the offset climb from 0 to the ball size and then fall back, 300 ms each
        // way.
        mPulseAnimation = ValueAnimator.ofFloat(0f, 1f);
        mPulseAnimation.setInterpolator(null);
        mPulseAnimation.setDuration(300);
        mPulseAnimation.setRepeatCount(ValueAnimator.INFINITE);
        mPulseAnimation.setRepeatMode(ValueAnimator.REVERSE);
        mPulseAnimation.addUpdateListener(valueAnimator -> {
            float progress = (float) valueAnimator.getAnimatedValue();
            // For example, a 36 px ball (12 dp at density 3) gives an offset that runs from 0 to
            // 36 px.
            mPulseOffset = mBallSize * progress;
            invalidate();
        });

        mAnimationSet = new AnimatorSet();
        mAnimationSet.playTogether(mRoundAnimation, mPulseAnimation);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width, height;

        if (widthMode == MeasureSpec.EXACTLY) {
            width = Math.min(widthSize, heightSize);
        } else {
            width = (int) (4 * mBallSize * Math.sqrt(2.0));
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = Math.min(widthSize, heightSize);
        } else {
            height = (int) (4 * mBallSize * Math.sqrt(2.0));
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnimationSet.start();
    }

    public void startAnimation() {
        mAnimationSet.start();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void pauseAnimation() {
        mAnimationSet.pause();
    }

    public void stopAnimation() {
        mAnimationSet.cancel();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mResumeOnAttach) {
            mResumeOnAttach = false;
            mAnimationSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // isStarted is read before cancel, because cancel would make it false.
        mResumeOnAttach = mAnimationSet.isStarted();
        mAnimationSet.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Moves the origin to the centre, so each ball is rotated about the middle of the view.
        canvas.translate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        float ballRadius = mBallSize / 2f;
        for (int i = 0; i < 4; i++) {
            mPaint.setColor(mColors[i]);
            canvas.save();
            canvas.rotate(i * 90 + mRoundProgress);
            // The ball centre sits 2·ball minus the pulse offset above the origin. For example,
            // with a 36 px ball it moves from 72 px to 36 px. The outer edge reaches 90 px at
            // most, within half of the 203 px default size.
            canvas.drawCircle(0f, -mBallSize * 2f + mPulseOffset, ballRadius, mPaint);
            canvas.restore();
        }
    }
}

/*
 * Draws one heads-up card and turns touch input into a tap, a swipe or a snap-back. init inflates
 * the layout and wires a ViewDragHelper that moves the card only horizontally and fades it as it
 * travels. On release the card either slides off left or right and reports onDismiss(300), or
 * animates back to mOriginX, which onLayout records. onTouchEvent detects short taps and reports
 * onClick, then passes every event to the drag helper. start, dismiss, dismissLeft and rollBack
 * are fixed-length property animations on the inner card, not on this container.
 */
package com.nortevio.headsup;

import android.content.Context;
import android.graphics.PointF;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.notification.R;
import com.daimajia.easing.Glider;
import com.daimajia.easing.Skill;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * HeadsUpView
 */
public class HeadsUpView extends RelativeLayout {
    /**
     * Inner card: the drag helper captures only this child, and every animation targets it.
     */
    RelativeLayout mCardView;
    CircleImageView mCircleImageView;
    TextView mTitle;
    TextView mContent;
    TextView mTime;

    private ViewDragHelper mViewDragHelper;
    /**
     * The card's resting x, refreshed on each layout and used as rollBack's target.
     */
    private float mOriginX;
    private OnDismissListener mOnDismissListener;


    public HeadsUpView(Context context) {
        super(context);
        init(context, null);
    }

    public HeadsUpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HeadsUpView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        View root = mInflater.inflate(R.layout.widget_heads_up, this, true);
        mCardView = (RelativeLayout) root.findViewById(R.id.card);
        mCircleImageView = (CircleImageView) root.findViewById(R.id.img_big_icon);
        mTitle = (TextView) root.findViewById(R.id.tv_title);
        mContent = (TextView) root.findViewById(R.id.tv_content);
        mTime = (TextView) root.findViewById(R.id.tv_time);
        // Every card shows the same bundled icon; no image is set per message.
        mCircleImageView.setImageResource(R.drawable.icon);


        /**ViewDragCallBack to drag the views*/
        mViewDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the card can be dragged; touches on other children start no drag.
                return child == mCardView;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return left;
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Returning the current top pins the card vertically, so drags move it sideways
                // only.
                return child.getTop();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // The fling check comes first: a release speed of 3000 px/s or more dismisses
                // toward the fling's direction, whatever the distance moved; a positive xvel is
                // rightward.
                if (Math.abs(xvel) >= 3000) {
                    if (xvel > 0) {
                        dismiss(300);
                    } else {
                        dismissLeft(300);
                    }
                    mOnDismissListener.onDismiss(300);
                } else if (Math.abs(releasedChild.getLeft()) > getMeasuredWidth() * 0.4f) {
                    if (releasedChild.getLeft() > 0) {
                        dismiss(300);
                    } else {
                        dismissLeft(300);
                    }
                    // 300 matches the slide duration, so the owner waits for the animation to
                    // finish before removing the window.
                    mOnDismissListener.onDismiss(300);
                } else {
                    rollBack();
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Alpha falls linearly with horizontal offset, reaching half opacity at a full
                // width: at width 1000 and left 500, alpha = 1 - 0.5*0.5 = 0.75.
                mCardView.setAlpha(1 - (float) Math.abs(left) / getMeasuredWidth() * 0.5f);
            }
        });
    }

    public void setTitleAndContent(String title, String content) {
        mTitle.setText(title);
        mContent.setText(content);
        // The time label shows the moment the text is set, as two-digit hour and minute, so 9:05
        // becomes "09:05".
        Calendar calendar = Calendar.getInstance();
        String time = String.format(Locale.CHINA, "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
        mTime.setText(time);
    }


    /**
     * show the view with animation
     */
    public void start() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The card drops from 500 px above its place to its resting spot while fading in from 0.6
        // alpha, both over 300 ms.
        animatorSet.playTogether(
                Glider.glide(Skill.QuadEaseOut, 300f,
                        ObjectAnimator.ofFloat(mCardView, "translationY", -500, 0)),
                Glider.glide(Skill.BounceEaseOut, 300f,
                        ObjectAnimator.ofFloat(mCardView, "alpha", 0.6f, 1f))
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * slide the view out to the right over the given duration
     *
     * @param mills the duration
     */
    public void dismiss(long mills) {
        AnimatorSet animatorSet = new AnimatorSet();
        // Moving 100 px past the view width puts the card fully off the right edge, so width 1080
        // gives a target translationX of 1180; alpha drops to 0.3.
        animatorSet.playTogether(
                Glider.glide(Skill.CircEaseOut, mills,
                        ObjectAnimator.ofFloat(mCardView, "translationX", 0, getMeasuredWidth() + 100)),
                Glider.glide(Skill.BounceEaseOut, mills,
                        ObjectAnimator.ofFloat(mCardView, "alpha", 1f, 0.3f))
        );
        animatorSet.setDuration(mills);
        animatorSet.start();
    }

    /**
     * Mirror of dismiss: slides to minus the width minus 100 so the card clears the left edge.
     */
    public void dismissLeft(long mills) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                Glider.glide(Skill.CircEaseOut, mills,
                        ObjectAnimator.ofFloat(mCardView, "translationX", 0, -getMeasuredWidth() - 100)),
                Glider.glide(Skill.BounceEaseOut, mills,
                        ObjectAnimator.ofFloat(mCardView, "alpha", 1f, 0.3f))
        );
        animatorSet.setDuration(mills);
        animatorSet.start();
    }

    void rollBack() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Animates x from the card's current left back to mOriginX and restores full opacity over
        // 200 ms, undoing both the drag offset and the drag fade.
        animatorSet.playTogether(
                Glider.glide(Skill.CircEaseOut, 200,
                        ObjectAnimator.ofFloat(mCardView, "x", mCardView.getLeft(), mOriginX)),
                Glider.glide(Skill.BounceEaseOut, 200,
                        ObjectAnimator.ofFloat(mCardView, "alpha", mCardView.getAlpha(), 1f))
        );
        animatorSet.setDuration(200);
        animatorSet.start();
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after the superclass lays out the children, so it holds the card's laid-out
        // position.
        mOriginX = mCardView.getX();
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing on each animation frame while the drag helper reports it is still
        // settling a view.
        if (mViewDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets the helper take the gesture from child views once it detects a drag on the card.
        return mViewDragHelper.shouldInterceptTouchEvent(ev);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    /**
     * Position and time of the last ACTION_DOWN, read on ACTION_UP to tell a tap from a drag.
     */
    private PointF lastTouchPoint = new PointF(0, 0);
    private long lastTouchDownTime;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchPoint = new PointF(event.getX(), event.getY());
            lastTouchDownTime = new Date().getTime();
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            //UP at same point as DOWN
            double distance = Math.pow(Math.pow(event.getX() - lastTouchPoint.x, 2) + Math.pow(event.getY() - lastTouchPoint.y, 2), 0.5);
            // A tap needs the up event within 200 ms and less than 50 px from the down point; down
            // at (100,100) and up at (130,140) are exactly 50 px apart, so that is not a tap.
            if (new Date().getTime() - lastTouchDownTime < 200 && distance < 50) {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onClick();
                }
            }
        }

        // Every event, including those of a tap, still goes to the drag helper so drags keep
        // tracking.
        mViewDragHelper.processTouchEvent(event);
        // Returning true claims the gesture from ACTION_DOWN on, which this view needs in order to
        // receive the later move and up events.
        return true;
    }

    /**
     * Callbacks to the owner: onClick on a tap, and onDismiss with the slide duration once a swipe
     * sends the card away.
     */
    public interface OnDismissListener {
        /**
         * setOnclickerListener, notify the listener when view is clicked.
         */
        void onClick();

        /**
         * setOnDismissListener, notify the listener when view is faded away.
         *
         * @param delay
         */
        void onDismiss(final long delay);
    }
}

/*
 * FrameLayout that reports taps to its own listener while still passing every touch event on to
 * its children, so children keep their normal touch handling.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevio.tools.LogUtils;

import java.util.Date;

public class TransparentClickableView extends FrameLayout {
    private View.OnClickListener mOnClickListener;
    private PointF lastTouchPoint = new PointF(0,0);
    private long lastTouchDownTime;
    public TransparentClickableView(Context context) {
        super(context);
    }

    public TransparentClickableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentClickableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        this.mOnClickListener = l;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 记录ACTION_DOWN的时间点以及坐标点，用于在ACTION_UP时判断是否为一次点击，
            // 事件本身始终继续向下派发。
            lastTouchDownTime = (new Date()).getTime();
            lastTouchPoint = new PointF(event.getX(), event.getY());
        }


        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Straight-line distance between the down and up points; e.g. down (10,10) and up
            // (40,50) gives sqrt(900+1600) = 50, which is not under 50, so no click.
            double offset = Math.pow(Math.pow(event.getX() - lastTouchPoint.x, 2) + Math.pow(event.getY() - lastTouchPoint.y,2), 0.5);
            // A click needs under 200 ms and under 50 px of movement; the event is dispatched
            // below either way.
            if ((new Date()).getTime() - lastTouchDownTime < 200 && offset < 50) {
                LogUtils.i("---------Clicked--------");
                if (null != mOnClickListener) {
                    mOnClickListener.onClick(this);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }

}

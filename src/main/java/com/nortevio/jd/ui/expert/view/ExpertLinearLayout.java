/*
 * A LinearLayout that posts each ACTION_DOWN touch it receives to the app's event bus before
 * normal dispatch. It also reports the soft keyboard showing or hiding by comparing the height
 * offered in each measure pass with the current height. The keyboard check runs only while a
 * listener is set.
 */
package com.nortevio.jd.ui.expert.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.nortevio.jd.ui.expert.event.InvestmentHallTouchEvent;
import com.nortevio.tools.BusProvider;

public class ExpertLinearLayout extends LinearLayout {

    private static final String TAG = "InvestmentHallLinearLayout";

    /**
     * Optional; while null, onMeasure skips the keyboard check entirely.
     */
    private OnSoftKeyboardListener onSoftKeyboardListener;

    public final void setOnSoftKeyboardListener(OnSoftKeyboardListener softKeyboardListener) {
        onSoftKeyboardListener = softKeyboardListener;
    }

    private boolean isDispatchTouchEvent = true;

    public ExpertLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpertLinearLayout(Context context) {
        this(context, null);
    }

    public void setDispatchTouchEvent(boolean dispatchTouchEvent) {
        this.isDispatchTouchEvent = dispatchTouchEvent;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        isDispatchTouchEvent = true;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Posted before children see the event, so subscribers learn of every gesture start
            // even when a child consumes it.
            BusProvider.getInstance().post(new InvestmentHallTouchEvent(ev));
        }
        return isDispatchTouchEvent ? super.dispatchTouchEvent(ev) : true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (onSoftKeyboardListener != null) {
            int newHeight = MeasureSpec.getSize(heightMeasureSpec);
            int oldHeight = getHeight();
            // Positive when the layout is being shrunk. Before the first layout getHeight() is 0,
            // so this equals -newHeight.
            int heightDecrease = oldHeight - newHeight;
            // 50dp in pixels, e.g. 150px at density 3; smaller changes are ignored. With old
            // height 1800 and new 1100 the decrease is 700, so "shown" is reported.
            int min = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());

            if (heightDecrease > min) {  //软键盘被弹出
                onSoftKeyboardListener.onSoftKeyboardShown(true);
            } else if (heightDecrease < -min) {  //软键盘被收起
                onSoftKeyboardListener.onSoftKeyboardShown(false);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSoftKeyboardListener {

        /**
         * 键盘的显示与隐藏
         *
         * @param isShow
         */
        void onSoftKeyboardShown(boolean isShow);
    }
}

/*
 * Implements press-back-twice-to-exit. The first press shows a hint toast and arms a 2000 ms timer
 * that clears the toast and resets the first-press state. A second press before that timer fires
 * cancels the timer and exits through AppManager.
 */
package com.nortevio.jd.utils;

import android.os.Handler;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.widgets.ToastUtil;

public class DoubleClickExitHelper {
    private BaseActivity activity;
    private boolean firstKeyDown = true;
    private Handler handler;
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            ToastUtil.release();
            firstKeyDown = true;
        }
    };

    public DoubleClickExitHelper(BaseActivity activity) {
        this.activity = activity;
        // A Handler built without a Looper binds to the looper of the calling thread, so this
        // helper must be constructed on the main thread.
        handler = new Handler();
    }

    public void onKeyDown_Back() {
        if (firstKeyDown) {
            ToastUtil.showToast(activity, activity.getString(R.string.double_back_exit_hint), ToastUtil.PositionType.BOTTOM);
            handler.postDelayed(onBackTimeRunnable, 2000);
            firstKeyDown = false;
        } else {
            handler.removeCallbacks(onBackTimeRunnable);
            ToastUtil.release();
            AppManager.getInstance().ExitApp(activity);
        }
    }
}

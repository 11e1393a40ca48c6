/*
 * Shows notification content as floating cards over the screen, one at a time, and queues the
 * rest. init must run first to build the single instance that getInstance returns. showHeadsUp
 * either queues a body or builds a HeadsUpView, adds it to the window manager and records it in
 * mShowingView. The view's listener callbacks cancel the matching system notification and, after a
 * delay, remove the card, clear mShowingView and show the next queued body, so the queue drains
 * one card per dismissal. All of this state lives in the one instance.
 */
package com.nortevio.headsup;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.nortevio.notification.NotificationMessage;

import java.util.LinkedList;
import java.util.Queue;

/**
 * HeadsUpNotification
 */
public class HeadsUp {
    //SingleTon Instance
    private static HeadsUp INSTANCE;
    /**
     * FIFO of bodies waiting while a card is on screen; after each removal they are polled in
     * arrival order.
     */
    private Queue<HeadsUpBody> mMessageQueue;
    private WindowManager mWindowManager;
    private NotificationManager mNotificationManager;

    /**
     * The card currently in the window, or null when there is none; whether it is null decides
     * between queueing a body and showing it.
     */
    private HeadsUpView mShowingView;

    private Context mContext;

    /**
     * should called in application
     *
     * @param context the context
     */
    public static void init(Context context) {
        // Each call replaces the previous instance, dropping its queue and its showing-view
        // reference.
        INSTANCE = new HeadsUp(context);
    }

    public static HeadsUp getInstance() {
        if (INSTANCE == null) {
            throw new IllegalStateException("You must call method init in the very start");
        }
        return INSTANCE;
    }

    private HeadsUp(Context context) {
        this.mContext = context;
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.mMessageQueue = new LinkedList<>();
    }

    /**
     * show the heads up, or queue it while another one is showing
     *
     * @param headsUpBody
     */
    public void showHeadsUp(final HeadsUpBody headsUpBody) {
        if (headsUpBody != null) {
            // A body is queued only when a card is showing and the queue does not already hold it.
            // With nothing showing, or with the body already queued, a new card is built and added
            // at once. contains matches only the same instance, since HeadsUpBody keeps Object's
            // equality.
            if (!(mShowingView == null || mMessageQueue.contains(headsUpBody))) {//if showing and queue not contains the message
                mMessageQueue.add(headsUpBody);
            } else {
                final HeadsUpView headsUpView = new HeadsUpView(mContext);
                WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
                // Not focusable and not touch-modal, so keyboard focus and touches outside the
                // card still reach the windows beneath it.
                windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;//全局
                windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                windowParams.format = PixelFormat.TRANSLUCENT;
                windowParams.gravity = Gravity.TOP | Gravity.LEFT;
                windowParams.alpha = 1;

                headsUpView.setTitleAndContent(headsUpBody.mNotificationMessage.title, headsUpBody.mNotificationMessage.text);
                headsUpView.setOnDismissListener(new HeadsUpView.OnDismissListener() {
                    @Override
                    public void onClick() {
                        // A tap opens the body's intent, cancels its system notification and then
                        // runs the animated dismissal below.
                        mContext.startActivity(headsUpBody.mIntent);
                        mNotificationManager.cancel(headsUpBody.notificationId);
                        dismiss();
                    }

                    @Override
                    public void onDismiss(long delay) {
                        mNotificationManager.cancel(headsUpBody.notificationId);
                        // Removal waits the delay the view used for its slide-out (300 ms from a
                        // swipe), so the window goes only after the animation ends; then the next
                        // queued body, if any, is shown.
                        mShowingView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mShowingView != null) {
                                    mWindowManager.removeViewImmediate(mShowingView);
                                    mShowingView = null;
                                }

                                if (!mMessageQueue.isEmpty()) {
                                    showHeadsUp(mMessageQueue.poll());
                                }
                            }
                        }, delay);
                    }
                });
                // mShowingView is set only after addView, so a body that arrives from now on waits
                // for this card.
                mWindowManager.addView(headsUpView, windowParams);
                mShowingView = headsUpView;
            }
        }
    }

    private void dismiss() {
        if (mShowingView != null) {
            // The slide animation runs 300 ms and removal is scheduled at 400 ms, so the card is
            // off screen before its window goes.
            mShowingView.dismiss(300);
            mShowingView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The null check covers the case where the other removal path has already
                    // removed the view and cleared the field.
                    if (mShowingView != null) {
                        mWindowManager.removeViewImmediate(mShowingView);
                        mShowingView = null;
                    }

                    if (!mMessageQueue.isEmpty()) {
                        showHeadsUp(mMessageQueue.poll());
                    }
                }
            }, 400);
        }
    }

    /**
     * Everything needed to show one card and act on it: the message's title and text, the intent
     * started on tap, and the id used to cancel the matching system notification.
     */
    public static class HeadsUpBody {
        NotificationMessage mNotificationMessage;
        Intent mIntent;
        int notificationId;

        public HeadsUpBody(NotificationMessage notificationMessage, Intent intent, int notificationId) {
            this.mNotificationMessage = notificationMessage;
            this.mIntent = intent;
            this.notificationId = notificationId;
        }
    }
}

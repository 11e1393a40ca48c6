/*
 * Stand-in for Umeng feedback's FeedbackPush. Plain: no feedback replies are pushed; it keeps the
 * activity that replies would open.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {
    private static FeedbackPush instance;
    private Class<?> feedbackActivity;

    private FeedbackPush() {
    }

    public static synchronized FeedbackPush getInstance(Context context) {
        if (instance == null) {
            instance = new FeedbackPush();
        }
        return instance;
    }

    public void init(Class<?> feedbackActivity, boolean showNotification) {
        this.feedbackActivity = feedbackActivity;
    }
}

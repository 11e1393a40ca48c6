/*
 * Decides when a push message becomes a system notification and builds the intent that opens on
 * tap. canHandle gates on dialog state, screen state, foreground state and message type. onHandle
 * then posts the notification under the message id, with a custom heads-up on older Android.
 * getContentIntent and generateIntent pick the target screen.
 */
package com.nortevio.notification;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nortevio.headsup.HeadsUp;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.UserHelper;

import static com.nortevio.notification.Definition.KEY_MAINACTIVITY_TYPE;
import static com.nortevio.notification.Definition.KEY_MASTER_DATA_URL;
import static com.nortevio.notification.Definition.KEY_MESSAGE;
import static com.nortevio.notification.Definition.MAINACTIVITY_NAME;

public class CommonHandler extends NotificationHandler {
    public CommonHandler(Context context) {
        super(context);
    }


    @Override
    public boolean canHandle(NotificationType dataType) {
        boolean isAppOnForeground = AppUtil.isAppOnForeground(context);
        // Order matters here: a running DialogActivity or a dark screen forces handling even when
        // the app is in the foreground; for example, foreground with the screen on and no dialog
        // returns false.
        if (DialogActivity.isRunning) return true;
        if (!AppUtil.isScreenOn(context)) return true;
        if (isAppOnForeground || dataType == null || !dataType.isNeedHandle()) return false;
        return true;
    }

    @Override
    protected PendingIntent getContentIntent(NotificationMessage message) {
        Intent intent = generateIntent(message);
        // The request code is the current time truncated to int, so successive notifications
        // usually get separate PendingIntents rather than FLAG_UPDATE_CURRENT rewriting the extras
        // of one shared intent.
        return PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Intent generateIntent(NotificationMessage message) {
        Intent intent = new Intent();

        if (message.type == NotificationType.FEEDBACK) {
            // 进入反馈页面
            String className = context.getPackageName() + ".ui.me.feedback.FeedbackActivity";
            intent.setComponent(new ComponentName(context.getPackageName(), className));
        } else if(message.type == NotificationType.MASTER_DATA){
            // CLEAR_TOP removes activities above an existing main activity instead of stacking a
            // new one; the URL comes from uMessage, and the type value tells the activity which
            // case it is.
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + "." + MAINACTIVITY_NAME));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(KEY_MASTER_DATA_URL, message.uMessage);
            intent.putExtra(KEY_MAINACTIVITY_TYPE, NotificationType.MASTER_DATA.getValue());
        } else {
            intent.setComponent(new ComponentName(context.getPackageName(),
                    context.getPackageName() + "." + MAINACTIVITY_NAME));
            // The whole message travels as an extra, so NotificationMessage must be Parcelable or
            // Serializable.
            intent.putExtra(KEY_MESSAGE, message);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public void onHandle(NotificationMessage message) {
        if (message.type == NotificationType.EMP_SEND_NEWS && !UserHelper.getInstance(context).isLogin()) {
            // 如果是EMP_SEND_NEWS消息，但用户未登录，则会丢弃
            return;
        }
        Log.i("-----> Notify Id ", message.id + "");
        AppUtil.turnOnScreent(context);
        // Posting under message.id means a later message with the same id replaces this
        // notification rather than adding another.
        notificationManager.notify(message.id, build(message));
        if (Build.VERSION.SDK_INT < 21) {
            // android 5.0 以下，需要自己实现HeadUp通知
            HeadsUp.getInstance().showHeadsUp(new HeadsUp.HeadsUpBody(message, generateIntent(message), message.id));
        }
    }
}

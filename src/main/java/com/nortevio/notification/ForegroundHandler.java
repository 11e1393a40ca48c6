package com.nortevio.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.nortevio.tools.AppUtil;
import com.nortevio.tools.UserHelper;

/**
 * Pushes that arrive while the app is in front and the screen is on: shown in DialogActivity
 * instead of the status bar. Its "view" button opens what the notification would open.
 */
public class ForegroundHandler extends NotificationHandler {
    private final CommonHandler target;

    public ForegroundHandler(Context context) {
        super(context);
        target = new CommonHandler(context);
    }

    @Override
    public boolean canHandle(NotificationType type) {
        return type != null && type.isNeedHandle() && !DialogActivity.isRunning
                && AppUtil.isScreenOn(context) && AppUtil.isAppOnForeground(context);
    }

    @Override
    public void onHandle(NotificationMessage msg) {
        // as in CommonHandler: staff news is dropped for a logged-out user
        if (msg.type == NotificationType.EMP_SEND_NEWS && !UserHelper.getInstance(context).isLogin()) {
            return;
        }
        Intent intent = new Intent(context, DialogActivity.class);
        intent.putExtra(Definition.KEY_MESSAGE, msg);
        intent.putExtra(DialogActivity.KEY_CONTENT_INTENT, getContentIntent(msg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected PendingIntent getContentIntent(NotificationMessage msg) {
        return target.getContentIntent(msg);
    }
}

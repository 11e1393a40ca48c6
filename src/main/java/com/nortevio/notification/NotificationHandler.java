/*
 * Base for notification handlers: subclasses say which NotificationType they accept, supply the
 * tap intent and do the type-specific work in onHandle. handle is the entry point. It drops
 * UNKNOWN messages, and for badge-bearing types it posts a main-thread task that stores a flag in
 * shared preferences and posts a BadgeEvent on the bus, then calls onHandle directly. build turns
 * a message into a NotificationCompat notification that subclasses can show through the shared
 * notificationManager.
 */
package com.nortevio.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.BusProvider;

public abstract class NotificationHandler {

    /**
     * handle does not call this, so callers must use it themselves to pick the right handler.
     */
    public abstract boolean canHandle(NotificationType type);

    public abstract void onHandle(NotificationMessage msg);
    /**
     * build calls this once per notification, and the result becomes the tap action.
     */
    protected abstract PendingIntent getContentIntent(NotificationMessage msg);



    protected Context context;
    protected NotificationManager notificationManager;


    public NotificationHandler(Context context) {
        this.context = context;
        // The manager is looked up once here and shared by all subclass calls.
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    protected Notification build(NotificationMessage msg){
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // 此属性是大图标
        try {
            // The large icon is set only when the app icon is a BitmapDrawable. Other drawable
            // kinds are skipped, and a failed lookup is only printed, so the build still goes on.
            PackageManager packageManager = context.getPackageManager();
            Drawable drawable = packageManager.getApplicationIcon(context.getPackageName());
            if (drawable instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                builder.setLargeIcon(bitmap);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PendingIntent pendingIntent = getContentIntent(msg);
        // 这里小图标必须设置
        builder.setSmallIcon(context.getApplicationInfo().icon);

        builder.setContentTitle(msg.title)
                .setContentText(msg.text)
                .setTicker(msg.ticker)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setDefaults(msg.getDefaults())
                .setOnlyAlertOnce(true)
                .setAutoCancel(msg.getAutoCancel());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setFullScreenIntent(null, true);
        }
        // A custom sound is used only when play_sound is set and a sound name is present. The Uri
        // is resolved against this app's package name.
        if (msg.play_sound && !TextUtils.isEmpty(msg.sound)) {
            final Uri soundUri = msg.getSound(context.getPackageName());
            builder.setSound(soundUri);
        }


        return builder.build();
    }

    public void handle(final NotificationMessage msg) {
        // UNKNOWN returns before onHandle, so subclasses never receive it.
        if (msg.type == NotificationType.UNKNOWN) {
            return;
        }
        if (msg.type == NotificationType.NOTE_REMIND || msg.type == NotificationType.EMP_SEND_NEWS) {
            if (msg.type == NotificationType.NOTE_REMIND) {
                // Posting to the main Looper makes the preference write and the bus event run on
                // the main thread, whatever thread called handle.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferenceUtil.saveBoolean(context, "has_new_note", true);
                        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.NOTE));
                    }
                });
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // EMP_SEND_NEWS and EASE_CHAT_MESSAGE both set "has_new_chat" and raise
                        // the CHAT badge. commit writes synchronously on the main thread.
                        SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_chat", true).commit();
                        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.CHAT));
                    }
                });
            }
        } else if (msg.type == NotificationType.OPERATION_SUGGESTION_REMIND) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    //收到操作建议时保存状态
                    SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_strategy", true).commit();
                    BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_STRATEGY));
                }
            });
        } else if(msg.type == NotificationType.VISITOR){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_notice_for_visitor", true).commit();
                    BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.NOTICE_FOR_VISITOR));
                }
            });
        } else if(msg.type == NotificationType.EASE_CHAT_MESSAGE){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_chat", true).commit();
                    BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.CHAT));
                }
            });
        }

        // Runs for every type except UNKNOWN. When handle is called on the main thread, onHandle
        // finishes before the posted badge task runs.
        onHandle(msg);
    }


}

/*
 * Schedules a daily 05:00 wake-up alarm that starts ClearUserService, and shows a blocking
 * re-login prompt once that service has set the re-login flag. reLoginIfNeed registers the alarm
 * again on every call before it reads the flag, and confirming the prompt clears the flag and
 * opens the login screen.
 */
package com.nortevio.jd.services.checkUserInfo;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.tools.UserHelper;

import org.joda.time.LocalTime;

public class ReLoginManager {

    /**
     * The same request code and intent yield an equal PendingIntent each time, so setRepeating
     * replaces the earlier alarm rather than adding another.
     */
    private static void initAlarmManager(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ClearUserService.class);
        PendingIntent pi = PendingIntent.getService(context, 0, intent, 0);
        // 05:00 local wall-clock time, turned into today's epoch millis in the default time zone.
        LocalTime localTime = new LocalTime(5, 0, 0, 0);
        // If 05:00 has already passed today, the first trigger lies in the past and fires at once.
        // After that it repeats every day.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, localTime.toDateTimeToday().getMillis(), AlarmManager.INTERVAL_DAY, pi);
    }

    public static void reLoginIfNeed(Context context) {
        initAlarmManager(context);
        if (UserHelper.getInstance(context).isNeedReLogin()) {
            // Not cancelable, so the user can leave this dialog only through the positive button.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage("您的账号已升级，为保障您的权益，请使用您的交易账号登录")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flag is cleared before LoginActivity opens, so the prompt does
                            // not return on later calls unless ClearUserService sets the flag
                            // again.
                            UserHelper.getInstance(context).setNeedReLogin(false);
                            dialog.dismiss();
                            context.startActivity(LoginActivity.getIntent(context, "", ""));
                        }
                    }).setCancelable(false).create();
            dialog.show();
        }
    }
}

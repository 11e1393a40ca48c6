/*
 * Answers questions about the app's state on the device through Android system services: its
 * version name, whether an activity or the process is in front, whether the screen is interactive,
 * and waking the screen. Each method looks up the service from the given Context, and the class
 * holds no state.
 */
package com.nortevio.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.PowerManager;

import java.util.List;

public class AppUtil {

    /** versionName of the installed package, "" when unknown. */
    public static String getAppVersion(Context context) {
        try {
            // Flags 0 asks for no extra package data; versionName can be null when the manifest
            // sets none.
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** True when the activity of that class name is the top of the app's task. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityForeground(Context context, String className) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first task is requested, and its topActivity is compared by full class name.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && className.equals(top.getClassName());
    }

    /** True when this app's process runs with foreground importance. */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches only a process whose name equals the package name. Any other process of the
            // app, with a different name, does not count.
            if (process.processName.equals(context.getPackageName())
                    && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isInteractive();
    }

    /** Wakes the screen for three seconds (WAKE_LOCK permission). */
    @SuppressWarnings("deprecation")
    public static void turnOnScreent(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Nothing to do when the screen is already interactive.
        if (pm.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = pm.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "jd:notification");
        // acquire with a timeout releases the lock by itself, so no reference to it is kept.
        wakeLock.acquire(3000);
    }
}

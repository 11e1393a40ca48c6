/*
 * Static helpers that read app settings and act on them. getChannel scans the app's own APK
 * entries for a channel marker, and getMetaValue reads manifest meta-data. getPhoneNumber takes a
 * remotely configured number, which makeCompanyCall hands to the dialer. clearBadge and
 * clearLiveRoom reset keys in the preference file from SharedPreferenceUtil.
 */
package com.nortevio.jd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortevio.tools.LogUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Util {

    /**
     * Takes the first APK entry whose name starts with META-INF/ytxchannel, splits it on
     * underscores and parses the last part; e.g. META-INF/ytxchannel_a_7 gives three parts and
     * returns 7. With no such entry or an unreadable APK the name stays empty, splits into one
     * part, and 29 is returned.
     */
    public static int getChannel(Context context) {
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith("META-INF/ytxchannel")) {
                    ret = entryName;
                    break;
                }
            }
        }
        catch (IOException ie) {
            ie.printStackTrace();
        }
        finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                }
                catch (IOException ie) {
                    ie.printStackTrace();
                }
            }
        }
        String[] splits = ret.split("_");
        if (splits == null || splits.length < 3) {
            return 29;
        }
        // The last part must be a decimal integer, or Integer.valueOf throws
        // NumberFormatException.
        return Integer.valueOf(splits[splits.length - 1]);
    }

    /**
     * Falls back to the built-in number when the online jd.phone parameter is null or empty, so
     * the result is never empty.
     */
    public static String getPhoneNumber(Context context) {
        String phoneNumerOnline = getPhoneNumberOnline(context);
        if (TextUtils.isEmpty(phoneNumerOnline)) {
            phoneNumerOnline = "400-0000-000";
        }
        return phoneNumerOnline;
    }

    private static String getPhoneNumberOnline(Context context) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, "jd.phone");
    }

    public static void makeCompanyCall(Context context) {
        String number = getPhoneNumber(context);
        if (!TextUtils.isEmpty(number)) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            // NEW_TASK lets this start from a context that is not an Activity, such as the
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 清除推送气泡
     */
    public static void clearBadge(Context context) {
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPreference(context).edit();
        editor.putBoolean("has_new_chat", false);
        editor.putBoolean("has_new_live_chat", false);
        editor.putBoolean("has_new_note", false);
        editor.putBoolean("has_new_point", false);
        editor.putBoolean("has_new_notice_for_visitor", false);
        editor.commit();
    }

    /**
     * 清空房间号
     */
    public static void clearLiveRoom(Context context) {
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPreference(context).edit();
        editor.remove("room_id");
        editor.remove("record_id");
        editor.commit();
    }

    public static int getServerId() {
        return 11;
    }

    /**
     * Returns null when either argument is null, the package lookup fails (logged), or the key is
     * absent; Bundle.getString also gives null for a value stored as a non-string, such as a bare
     * number.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        }
        catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("error "+e.getMessage());
        }
        return apiKey;
    }

}

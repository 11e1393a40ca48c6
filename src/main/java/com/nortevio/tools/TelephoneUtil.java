package com.nortevio.tools;

import android.content.Context;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Device identity for the servers: an MD5 hex of the Android id (or of an id made once per
 * install when there is none), and the screen size.
 */
public class TelephoneUtil {
    private static final String KEY_INSTALL_ID = "install_device_id";

    public static String getEncodedDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null || id.length() == 0) {
            id = SharedPreferenceUtil.getSharedPreference(context).getString(KEY_INSTALL_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                SharedPreferenceUtil.saveString(context, KEY_INSTALL_ID, id);
            }
        }
        return md5(id);
    }

    /** "widthxheight" in pixels, e.g. "1080x1920". */
    public static String getScreen(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.nortevio.logutil;

import android.util.Log;

/**
 * Logcat with a function label: df(tag, function, msg) logs "[function] msg" at debug level.
 */
public class YtxLog {

    public static void df(String tag, String function, String msg) {
        Log.d(tag, "[" + function + "] " + msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}

/* Stand-in for ActiveAndroid's com.activeandroid.util.Log: android.util.Log under the tag given. */
package com.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int d(String tag, String msg) {
        return android.util.Log.d(tag, msg);
    }
}

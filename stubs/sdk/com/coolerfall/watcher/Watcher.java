/*
 * Stand-in for coolerfall's Watcher (an uninstall watcher: the real one forks a native process that
 * reports to url, with json, once the app is removed). Plain: no app is removed here, so it does nothing.
 */
package com.coolerfall.watcher;

import android.content.Context;

public final class Watcher {
    private Watcher() {
    }

    public static void run(Context context, String url, String json, boolean openBrowser) {
    }
}

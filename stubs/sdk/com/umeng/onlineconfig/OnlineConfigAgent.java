/*
 * Stand-in for Umeng's OnlineConfigAgent. Plain: no Umeng server is reached. It returns the parameters
 * it holds, kept in the app's SharedPreferences "umeng_online_config" (none by default, so "" for any
 * key); updateOnlineConfig reloads them and hands them to the listener when there are any.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();
    private static final String PREFS = "umeng_online_config";
    private UmengOnlineConfigureListener listener;
    private boolean debugMode;

    private OnlineConfigAgent() {
    }

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public void updateOnlineConfig(Context context) {
        Map<String, ?> params = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getAll();
        if (listener != null && !params.isEmpty()) {
            listener.onDataReceived(new JSONObject(params));
        }
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setOnlineConfigListener(UmengOnlineConfigureListener listener) {
        this.listener = listener;
    }

    public void removeOnlineConfigListener() {
        listener = null;
    }
}

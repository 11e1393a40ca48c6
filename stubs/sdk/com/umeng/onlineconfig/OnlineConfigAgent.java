/*
 * Stand-in for Umeng's OnlineConfigAgent. No Umeng server is reached: the parameters the operator has set on the
 * online-config console are the data file online-config.json beside this class (on the class path, as a resource of
 * stubs/sdk). updateOnlineConfig fetches them from there, keeps them in the app's SharedPreferences
 * "umeng_online_config" as the SDK caches them (each value as text) and hands them to the listener;
 * getConfigParams reads the kept value ("" for a key that is not set).
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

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
        SharedPreferences kept = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        try (InputStream in = OnlineConfigAgent.class.getResourceAsStream("online-config.json")) {
            JSONObject console = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            SharedPreferences.Editor editor = kept.edit().clear();
            for (Iterator<String> keys = console.keys(); keys.hasNext(); ) {
                String key = keys.next();
                editor.putString(key, String.valueOf(console.get(key)));
            }
            editor.apply();
        } catch (IOException | JSONException e) {
            // as with the service out of reach: the parameters kept from before stay
        }
        Map<String, ?> params = kept.getAll();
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

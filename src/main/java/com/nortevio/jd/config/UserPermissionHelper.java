/*
 * Fetches the signed-in user's premium-index permissions on a background thread and stores them in
 * UserPermission, then calls back on the UI thread. The request goes to the USER_PERMISSION domain
 * with the username, and the JSON answer supplies a server id and a set of index type names. The
 * callback runs whether the load worked or not.
 */
package com.nortevio.jd.config;

import android.app.Activity;
import android.content.Context;

import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nortevio.chart.config.UserPermission;
import com.nortevio.tools.UserHelper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;

import rx.functions.Action0;

/**
 * Loads the signed-in user's premium-index permissions (USER_PERMISSION host) into UserPermission.
 */
public class UserPermissionHelper extends ConfigHelper {

    public static void loadPermissionOfUser(final Activity activity, final Action0 onDone) {
        new Thread(() -> {
            try {
                // A signed-out user is sent as an empty username rather than skipping the request.
                String username = UserHelper.getInstance(activity).isLogin() ? UserHelper.getInstance(activity).getUser().getUsername() : "";
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerDomain.get(ServerDomainType.USER_PERMISSION)
                        + "/permissions?username=" + URLEncoder.encode(username, "UTF-8")).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // The "\\A" delimiter makes next() return the whole body; an empty body throws
                    // NoSuchElementException, which the catch below swallows.
                    JsonObject answer = new JsonParser().parse(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
                    Set<String> types = new HashSet<>();
                    for (JsonElement type : answer.getAsJsonArray("indexTypes")) {
                        types.add(type.getAsString());
                    }
                    // Nothing is stored unless both "indexTypes" and "serverId" parse; a missing
                    // field throws, and UserPermission keeps its earlier contents.
                    UserPermission.getInstance().set(answer.get("serverId").getAsInt(), types);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onDone is skipped if the activity is finishing, so callers must not depend on it
            // always running.
            activity.runOnUiThread(() -> {
                if (!activity.isFinishing()) {
                    onDone.call();
                }
            });
        }).start();
    }

    /**
     * The context argument is not used; the shared UserPermission instance is emptied.
     */
    public static void clearPermission(Context context) {
        UserPermission.getInstance().clear();
    }
}

/*
 * Runs the version check on a new thread named "update-check" and hands the parsed reply to the
 * main thread through a Handler, where onResult turns it into a dialog, a toast or nothing. Any
 * exception or a status other than 200 reaches onResult as a null result, so failures and "no
 * answer" look the same to the user. Each manager is bound to one activity, and its dialogs and
 * toasts use that activity.
 */
package com.nortevio.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the mobile service whether a newer version than the running one exists for the channel.
 * A newer version is offered in a dialog whose button opens its download address; with showTip
 * the user is also told when there is none or when the check failed.
 */
public class UpdateManager {
    static final String PATH = "/app/version/check";

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Filled by Gson from the JSON keys of the same names; a missing key leaves false or null.
     */
    static class VersionInfo {
        boolean update;
        String version;
        String url;
        String description;
    }

    private UpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new manager on every call, so nothing is shared between checks.
     */
    public static UpdateManager getInstance(Activity activity) {
        return new UpdateManager(activity);
    }

    public void checkUpdateWithParams(final boolean showTip, final int channel, final String version) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VersionInfo info = null;
                try {
                    // The version is URL-encoded and the channel is not; for example, channel 3
                    // and version "2.1 beta" give "?os=android&channel=3&version=2.1+beta".
                    URL url = new URL(ServerDomain.get(ServerDomainType.MOBILESERVICE) + PATH + "?os=android&channel=" + channel
                            + "&version=" + URLEncoder.encode(version, "UTF-8"));
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    try {
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        // Any other status leaves info null, which is reported like a failed
                        // request.
                        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
                            try {
                                info = new Gson().fromJson(reader, VersionInfo.class);
                            } finally {
                                reader.close();
                            }
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    // Timeouts, I/O errors and malformed JSON all end here as a null result.
                    info = null;
                }
                final VersionInfo result = info;
                // onResult touches the activity's views, so it must run on the main looper rather
                // than on this worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result, showTip);
                    }
                });
            }
        }, "update-check").start();
    }

    private void onResult(final VersionInfo info, boolean showTip) {
        // The reply can arrive after the user has left the screen; a dialog on a finishing
        // activity is skipped.
        if (activity.isFinishing()) {
            return;
        }
        if (info == null) {
            if (showTip) {
                Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        } else if (info.update && info.url != null) {
            // Offered only when the reply sets update and gives a URL; a null description is shown
            // as empty text.
            new AlertDialog.Builder(activity)
                    .setTitle("发现新版本 " + info.version)
                    .setMessage(info.description == null ? "" : info.description)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The URL is handed to whichever app handles ACTION_VIEW for it.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)));
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        } else if (showTip) {
            // Reached when a reply came back but either update is false or the URL is missing.
            Toast.makeText(activity, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}

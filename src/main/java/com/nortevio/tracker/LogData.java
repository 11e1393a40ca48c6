package com.nortevio.tracker;

import android.content.Context;

import com.nortevio.tools.AppUtil;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * One statistics record, serialized by Gson: a page view ("pv") or an event, with the device,
 * app and user it came from and free key/value extras.
 */
public class LogData {
    public String type;
    public String name;
    public long time;
    public String os = "Android";
    public String deviceId;
    public String appVersion;
    public int channel;
    public String screen;
    public String username;
    public Map<String, String> extra = new HashMap<>();

    public LogData withChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public LogData withScreen(String screen) {
        this.screen = screen;
        return this;
    }

    public LogData withAppVersion(String appVersion) {
        this.appVersion = appVersion;
        return this;
    }

    public LogData withDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public LogData append(String key, String value) {
        extra.put(key, value);
        return this;
    }

    public LogData append(Map<String, String> values) {
        if (values != null) {
            extra.putAll(values);
        }
        return this;
    }

    /** Starts a record stamped with the time, device, screen, app version and logged-in user. */
    public static class Builder {
        private final Context context;

        /** A null context (a fragment not attached yet) gives a record with the time and name only. */
        public Builder(Context context) {
            this.context = context == null || context.getApplicationContext() == null ? context : context.getApplicationContext();
        }

        public LogData pv(String page) {
            return build("pv", page);
        }

        public LogData event(String event) {
            return build("event", event);
        }

        private LogData build(String type, String name) {
            LogData data = new LogData();
            data.type = type;
            data.name = name;
            data.time = System.currentTimeMillis();
            if (context == null) {
                return data;
            }
            data.withDeviceId(TelephoneUtil.getEncodedDeviceId(context))
                    .withScreen(TelephoneUtil.getScreen(context))
                    .withAppVersion(AppUtil.getAppVersion(context));
            UserHelper userHelper = UserHelper.getInstance(context);
            if (userHelper.isLogin()) {
                data.username = userHelper.getUser().getUsername();
            }
            return data;
        }
    }
}

/* Stand-in for ShareSDK's entry point: gives the platform objects by name (plain, see Platform). */
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();
    private static boolean removeCookieOnAuthorize;

    private ShareSDK() {
    }

    /**
     * Empty in this stub, unlike ShareSDK's, which initializes the SDK.
     */
    public static void initSDK(Context context) {
    }

    /**
     * Empty here; ShareSDK's shuts the SDK down.
     */
    public static void stopSDK(Context context) {
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            if (SinaWeibo.NAME.equals(name)) platform = new SinaWeibo();
            else if (QZone.NAME.equals(name)) platform = new QZone();
            else if (Wechat.NAME.equals(name)) platform = new Wechat();
            else return null;
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}

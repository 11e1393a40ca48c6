package com.nortevio.jd.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.belromex.library.provider.ReportStartApi;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;

import retrofit.RestAdapter;
import rx.schedulers.Schedulers;

/**
 * Ties the Getui client id (the push device token) to the account on this device: the token is
 * kept under "device_token" and reported with the account name to the JRY device service
 * (ReportStartApi), so pushes reach the right user; clearUser reports it with no account.
 */
public class DeviceTokenManager {
    private static final String KEY_DEVICE_TOKEN = "device_token";

    /** Reports the token with the logged-in username ("" for a guest). */
    public static void saveDeviceToken(Context context, String deviceToken) {
        UserHelper userHelper = UserHelper.getInstance(context);
        String username = userHelper.isLogin() ? userHelper.getUser().getUsername() : "";
        report(context, deviceToken, username);
    }

    /** Reports the token under the trade account that just signed in. */
    public static void saveDeviceTokenForTradeAccount(Context context, String tradeAccount, String deviceToken, String username) {
        LogUtils.i("device token of " + username + " for trade account " + tradeAccount);
        report(context, deviceToken, tradeAccount);
    }

    /** After a logout: the device token no longer belongs to any user. */
    public static void clearUser(Context context) {
        report(context, SharedPreferenceUtil.getSharedPreference(context).getString(KEY_DEVICE_TOKEN, null), "");
    }

    private static void report(Context context, String deviceToken, String username) {
        if (TextUtils.isEmpty(deviceToken)) {
            return;
        }
        SharedPreferenceUtil.saveString(context, KEY_DEVICE_TOKEN, deviceToken);
        ReportStartApi api = new RestAdapter.Builder()
                .setEndpoint(ServerDomain.get(ServerDomainType.JRY))
                .build().create(ReportStartApi.class);
        api.reportStart(deviceToken, username == null ? "" : username, Util.getChannel(context),
                TelephoneUtil.getEncodedDeviceId(context), Build.MODEL, AppUtil.getAppVersion(context),
                context.getPackageName(), "Android", Build.VERSION.RELEASE, Util.getServerId())
                .subscribeOn(Schedulers.io())
                .subscribe(v -> LogUtils.i("device token reported"), e -> LogUtils.e("device token report failed", e));
    }
}

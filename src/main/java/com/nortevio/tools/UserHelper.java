package com.nortevio.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.nortevio.data.User;

/**
 * The logged-in user, kept in the private file "user_info" so it survives restarts: the user as
 * JSON, the token, the password, the trade number ("trade_number"), the SSO success flag and the
 * forced re-login flag. User types: 0 guest, 1 registered, 2 account opened (active), 3 trade
 * account (logged in with a trade number).
 */
public class UserHelper {
    public static final String TOKEN = "token";
    public static final String SUCCESS = "success";
    public static final int USER_TYPE_ACTIVE = 2;
    public static final int USER_TYPE_TRADE = 3;
    private static final String FILE_NAME = "user_info";
    private static final String KEY_USER = "user";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_NEED_RE_LOGIN = "need_re_login";

    private static UserHelper instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserHelper(Context context) {
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserHelper getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new UserHelper(app != null ? app : context);
        }
        return instance;
    }

    public void saveUser(User user) {
        preferences.edit().putString(KEY_USER, gson.toJson(user)).commit();
    }

    /** The saved user, or an empty one (type 0) when nobody is logged in; never null. */
    public User getUser() {
        String json = preferences.getString(KEY_USER, null);
        return gson.fromJson(json == null ? "{}" : json, User.class);
    }

    public String getToken() {
        return preferences.getString(TOKEN, "");
    }

    public void setPassword(String password) {
        preferences.edit().putString(KEY_PASSWORD, password).commit();
    }

    /** Logged in: a user and a token are both saved. */
    public boolean isLogin() {
        return preferences.contains(KEY_USER) && !TextUtils.isEmpty(getToken());
    }

    public boolean isActiveAccount() {
        return isLogin() && getUser().getUserType() == USER_TYPE_ACTIVE;
    }

    public boolean isTradeAccount() {
        return isLogin() && getUser().getUserType() == USER_TYPE_TRADE;
    }

    public boolean isNeedReLogin() {
        return preferences.getBoolean(KEY_NEED_RE_LOGIN, false);
    }

    public void setNeedReLogin(boolean needReLogin) {
        preferences.edit().putBoolean(KEY_NEED_RE_LOGIN, needReLogin).commit();
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /** Clears everything of the user; the re-login flag stays (it is read after the logout). */
    public void logout() {
        boolean needReLogin = isNeedReLogin();
        preferences.edit().clear().putBoolean(KEY_NEED_RE_LOGIN, needReLogin).commit();
    }
}

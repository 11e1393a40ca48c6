/*
 * Stores the trade sign-in flag in shared preferences and combines it with the TradeProxy
 * connection state to decide whether trading counts as logged in.
 */
package com.nortevio.jd.ui.goldtrade.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.trade.TradeProxy;

public class TradeHelper {
    private static final String FILE_NAME = "trade";
    public static final String TRADE_SIGN_IN = "trade_sign_in";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isTradeLogin(Context context) {
        // Both must hold: a live connection and a stored flag, which defaults to false when
        // absent.
        return TradeProxy.isConnected() && SharedPreferenceUtil.getSharedPreference(context).getBoolean(TRADE_SIGN_IN, false);
    }

    public static void tradeSignOut(Context context) {
        // commit writes synchronously; only the flag is cleared and the connection is left as is.
        SharedPreferenceUtil.getSharedPreference(context).edit().remove(TRADE_SIGN_IN).commit();

    }
}

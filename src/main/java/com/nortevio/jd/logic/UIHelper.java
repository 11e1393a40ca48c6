/*
 * Static navigation helpers that build explicit intents for the app's screens and start them from
 * a given context, activity or fragment. Most calls are fire-and-forget; the trade login and asset
 * detail screens are started for a result, tagged with the request codes declared here, which the
 * caller must match in its onActivityResult.
 */
package com.nortevio.jd.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.common.CommonStaticActivity;
import com.nortevio.jd.ui.goldtrade.AssetDetailActivity;
import com.nortevio.jd.ui.goldtrade.MyOrderActivity;
import com.nortevio.jd.ui.goldtrade.PasswordChangeActivity;
import com.nortevio.jd.ui.goldtrade.SmartHoldAlert;
import com.nortevio.jd.ui.goldtrade.TradeLoginActivity;
import com.nortevio.jd.ui.goldtrade.TransferHistoryActivity;
import com.nortevio.jd.ui.guide.GuideToLoginInActivity;
import com.nortevio.jd.ui.home.CustomQuoteListActivity;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.webview.WebViewActivity;

public class UIHelper {

    /**
     * Request codes passed to startActivityForResult; onActivityResult compares requestCode
     * against these to tell the two results apart.
     */
    static public final int REQUEST_TRADE_LOGIN = 101;
    static public final int REQUEST_GOTO_ASSET_DETAIL = 102;

    static public void RedirectToActivity(final Class toactivity, final Context context) {
        Intent intent = new Intent(context, toactivity);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity: it is cast to finish the current screen after starting the new
     * one, and any other Context throws ClassCastException.
     */
    static public void RedirectToActivityFinish(final Class toactivity,
                                                final Context context) {
        Intent intent = new Intent(context, toactivity);
        context.startActivity(intent);
        ((Activity) context).finish();
    }

    static public void GotoMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void GotoMyOrderActivity(Context context, int status) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        // The status travels as an int extra under the key init_page_key.
        intent.putExtra("init_page_key", status);
        context.startActivity(intent);
    }

    public static void GotoTradeLoginActivity(final Activity activity) {
        // The result comes back to this activity with requestCode 101, REQUEST_TRADE_LOGIN.
        activity.startActivityForResult(
                new Intent(activity,
                        TradeLoginActivity.class)
                , REQUEST_TRADE_LOGIN
        );
    }

    public static void GotoLoginActivity(Context context) {
        final Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        context.startActivity(intent);
    }

    public static void GotoGuidLoginActivity(Activity context) {
        context.startActivity(new Intent(context, GuideToLoginInActivity.class));
        // Passing 0 as the exit animation means the current screen gets no exit animation.
        context.overridePendingTransition(R.anim.buttom_to_top_enter, 0);
    }

    public static void GotoPasswordChange(Context context) {
        context.startActivity(new Intent(context, PasswordChangeActivity.class));
    }

    public static void GotoAssetDetail(Fragment fragment) {
        final Intent intent = new Intent(fragment.getContext(), AssetDetailActivity.class);
        // Started from the fragment so the result, with code 102, is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, REQUEST_GOTO_ASSET_DETAIL);
    }

    public static void GotoCommonStaticActivity(Context context, CommonStaticActivity.LayoutType type) {
        Intent intent = new Intent(context, CommonStaticActivity.class);
        // The layout type goes in as an extra under the key common_static_type_key.
        intent.putExtra("common_static_type_key", type);
        context.startActivity(intent);
    }

    public static void GotoTransferHistory(Context context) {
        context.startActivity(new Intent(context, TransferHistoryActivity.class));
    }

    public static void GotoSmartAlert(Context context) {
        context.startActivity(new Intent(context, SmartHoldAlert.class));
    }

    public static void GotoChatActivity(Context context) {
        // context must be an Activity, since it is cast before being handed to ChatHelper.
        ChatHelper.getInstance(context).goChat((Activity) context);
    }

    public static void GotoOpenAccount(Context context) {
        WebViewActivity.openAccount(context);
    }

    public static void GotoCustomQuoteList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CustomQuoteListActivity.class);
        context.startActivity(intent);
    }
}

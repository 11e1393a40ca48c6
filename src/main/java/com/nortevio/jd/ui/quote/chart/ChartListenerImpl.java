/*
 * Implements the chart's callbacks for the quote detail fragment. Most callbacks only log an
 * analytics event. The line-type, orientation and calendar callbacks forward to the fragment, and
 * the premium-index prompts log and then open a screen. count() sends each event to Umeng
 * analytics and to the app's tracker with the same extras. The apply, open-account, bind-phone and
 * login prompts go through checkLogin, which opens login and stops the action when no user is
 * logged in.
 */
package com.nortevio.jd.ui.quote.chart;

import android.content.Context;

import com.google.gson.Gson;
import com.nortevio.chart.ChartFragment;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.ui.account.BindPhoneActivity;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.RegisterActivity;
import com.nortevio.jd.ui.quote.QuoteDetailFragment;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.utils.Util;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * What the quote detail does for the chart: line-type and orientation changes, calendar taps,
 * index analytics, and the prompts of the premium indices (log in, register, bind phone, open
 * account, apply, call).
 */
public class ChartListenerImpl implements ChartFragment.ChartListener {
    /**
     * Passed as the source to the login, register and bind-phone screens.
     */
    private static final String SOURCE = "chart";
    private final QuoteDetailFragment fragment;

    public ChartListenerImpl(QuoteDetailFragment fragment) {
        this.fragment = fragment;
    }

    private Context context() {
        // Null while the fragment is not attached to an activity; count() then logs nothing.
        return fragment.getActivity();
    }

    private void count(String event, LineType lineType, String index) {
        Context context = context();
        if (context == null) return;
        // Holds at most the period and the index, leaving out whichever is null. For example,
        // count("index_how_use", null, "TJ") sends only index=TJ.
        Map<String, String> extra = new HashMap<>(2);
        if (lineType != null) extra.put("period", lineType.value);
        if (index != null) extra.put("index", index);
        MobclickAgent.onEvent(context, event, extra);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event(event).append(extra));
    }

    /** Opens login when logged out; true when the user is logged in. */
    private boolean checkLogin(String index) {
        // A logged-in user gets true and nothing else happens. Otherwise login opens with this
        // source and the index, or an empty string when the index is null, and the caller's action
        // is not carried out.
        if (UserHelper.getInstance(context()).isLogin()) return true;
        context().startActivity(LoginActivity.getIntent(context(), SOURCE, index == null ? "" : index));
        return false;
    }

    @Override
    public void onKLineChangeIndexType(LineType lineType, String currentIndex) {
        count("kline_index", lineType, currentIndex);
    }

    @Override
    public void onKLineEnterIndexSetting(LineType lineType, String currentIndex) {
        count("kline_index_setting", lineType, currentIndex);
    }

    @Override
    public void onIndexSettingButtonClick(AddOrSubtractButtonLayout.IndexSettingButtonType type) {
        // The event name ends with the button type's constant name in lower case.
        count("kline_index_setting_" + type.name().toLowerCase(), null, null);
    }

    @Override
    public void onHowUseForTJ() {
        // The four how-to callbacks share one event name and differ only in the index extra.
        count("index_how_use", null, "TJ");
    }

    @Override
    public void onHowUseForQK() {
        count("index_how_use", null, "QK");
    }

    @Override
    public void onHowUseForQKT() {
        count("index_how_use", null, "QKT");
    }

    @Override
    public void onHowUseForBY() {
        count("index_how_use", null, "BY");
    }

    @Override
    public void onChangeLineType(LineType lineType) {
        // The fragment gets the line type's string value, not the enum.
        fragment.onChangeLineType(lineType.value);
    }

    @Override
    public void toLandscape(LineType lineType, boolean sendClickEvent) {
        fragment.changeToLandscape();
    }

    @Override
    public void toPortrait(LineType lineType) {
        fragment.changeToPortrait();
    }

    @Override
    public void onShowHighLight(LineType lineType) {
        count("chart_highlight", lineType, null);
    }

    @Override
    public void onShowKLineEnterIndexSetting(LineType lineType, String currentIndex) {
        count("kline_index_setting_show", lineType, currentIndex);
    }

    @Override
    public void onApplyPermission(LineType lineType, String currentIndex) {
        count("index_apply", lineType, currentIndex);
        // Logged before the login check, so the tap is counted even when it ends at the login
        // screen.
        if (checkLogin(currentIndex)) {
            Util.makeCompanyCall(context());
        }
    }

    @Override
    public void onOpenAccount(LineType lineType, String currentIndex) {
        count("index_open_account", lineType, currentIndex);
        if (checkLogin(currentIndex)) {
            // Opening an account goes through a web page and needs a logged-in user.
            WebViewActivity.openAccount(context());
        }
    }

    @Override
    public void onBindPhone(LineType lineType, String currentIndex) {
        count("index_bind_phone", lineType, currentIndex);
        if (checkLogin(currentIndex)) {
            // The index is passed through as is, possibly null, unlike the empty-string fallback
            // in checkLogin.
            context().startActivity(BindPhoneActivity.getIntent(context(), SOURCE, currentIndex));
        }
    }

    @Override
    public void onRegister(LineType lineType, String currentIndex) {
        count("index_register", lineType, currentIndex);
        // No login check: the register screen opens whatever the login state.
        context().startActivity(RegisterActivity.getIntent(context(), SOURCE, currentIndex));
    }

    @Override
    public void onLogin(LineType lineType, String currentIndex) {
        count("index_login", lineType, currentIndex);
        // The result is ignored, so a user who is already logged in sees nothing beyond the logged
        // event.
        checkLogin(currentIndex);
    }

    @Override
    public void callPhone(LineType lineType, String currentIndex) {
        count("index_call", lineType, currentIndex);
        // Unlike onApplyPermission, calling needs no login.
        Util.makeCompanyCall(context());
    }

    @Override
    public void onFinanceCalendarClick(String financeCalendarJson) {
        // The chart sends the calendar entry as JSON, which is parsed into FinanceCalendar before
        // it reaches the fragment. A new Gson is built on each tap.
        fragment.onEconomicCalendarClick(new Gson().fromJson(financeCalendarJson, FinanceCalendar.class));
    }
}

package com.nortevio.jd;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.nortevio.jd.demo.TradeTestActivity;
import com.nortevio.jd.ui.SplashActivity;
import com.nortevio.jd.ui.goldtrade.GoldTradeFragment;
import com.nortevio.jd.ui.goldtrade.sub.HoldFragment;
import com.nortevio.jd.ui.goldtrade.sub.MyOrderListFragment;
import com.nortevio.jd.ui.goldtrade.sub.OpenGranaryFragment;
import com.nortevio.jd.ui.goldtrade.sub.PasswordChangeFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferInFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferOutFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferQueryFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferResultFragment;
import com.nortevio.jd.ui.home.eventFragment.CalendarFragment;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.utils.Util;
import com.nortevio.jd.widgets.AdvertisementDialog;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.standin.AccountEndpoints;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.standin.TradeGateway;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.togglebutton.ToggleButton;
import com.nortevio.tools.UserHelper;
import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.listener.PacketListener;
import com.nortevio.trade.network.Command;
import com.nortevio.trade.network.Packet;
import com.nortevio.trade.network.SocketConnection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): does the host's part of a device. Robolectric builds JDApplication from the manifest
 * and launches the launcher activity; the main looper runs on, every activity the app starts is launched in
 * turn, and each screen reached is printed (activity and the texts in its window) and saved as a PNG
 * under target/start/. The stand-in servers are up. Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppStart {

    private final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private final Deque<Activity> stack = new ArrayDeque<>();
    private final Set<Activity> stopped = new HashSet<>();
    private ShadowApplication shadowApp;
    private int step;
    private int toasts;

    @BeforeClass
    public static void servers() throws Exception {
        // the looper runs only while the walk idles, so a burst of quotes piles up on the RxBus; observeOn's
        // buffer (16 on Android) would overflow (MissingBackpressureException ends a screen's bus subscription)
        System.setProperty("rx.ring-buffer.size", "1024");
        // up before the Application is built: it syncs the quote categories as it starts
        HttpStandIn.start();
        TradeGateway.start();
    }

    @Test
    public void start() throws Exception {
        // views that redraw every frame (the news marquee, spinners) would otherwise keep the looper busy for ever:
        // frames come every 16 ms of looper time, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Application app = RuntimeEnvironment.getApplication();
        // the permissions that SplashActivity asks for, granted as a device user would
        shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity splash = launchFromLauncher();
        show("J01 splash");
        idle(2);
        show("J01 splash");
        if (splash.findViewById(R.id.vp_guide) != null) {
            // first run: the guide; its last page's button leads on
            ((ViewPager) splash.findViewById(R.id.vp_guide)).setCurrentItem(2);
            idle(1);
            show("J01 guide, last page");
            splash.findViewById(R.id.btn_guide_start).performClick();
            idle(1);
        }
        Activity main = open("J02 main screen");
        if (!(main instanceof MainActivity)) {
            System.out.println("[start] " + name(splash) + (splash.isFinishing() ? " finished" : " stays") + "; MainActivity did not start");
            return;
        }
        for (int tab : new int[]{R.id.tab_home, R.id.tab_expert, R.id.tab_master_data, R.id.tab_me}) {
            click(tab, "J02 tab");
        }
        walkHome();
        walkPush();
        walkAccount();
        walkOpenAccount();
        walkExpert();
        walkTrade();
        walkTradeTest();
        walkSignOut();
        walkSecondStart();
    }

    /** J04-J08, J35-J37 from the Me tab; ends with the user logged in, back on MainActivity. */
    private void walkAccount() throws Exception {
        String phone = newPhone(), phone2 = newPhone();
        click(R.id.tab_me, "J04 Me tab, logged out");
        go(R.id.register_tv, "J04 register");
        type(R.id.tv_phone_number, phone);
        send(R.id.btn_get_verify_code, "J04 verify code sent");
        type(R.id.tv_verify_code, AccountEndpoints.codeFor(phone));
        type(R.id.tv_password, "secret1");
        send(R.id.btn_register, "J04 registered");
        back("J04 Me, registered and logged in");
        // J07: Me shows "bind phone" only to a user without a phone (third-party sign-in, which the ShareSDK
        // stand-in refuses); the registered user's button is hidden, it is clicked as the layout holds it
        go(R.id.btn_bind_phone, "J07 bind phone (button hidden for a user with a phone)");
        type(R.id.tv_phone_number, phone2);
        send(R.id.btn_get_verify_code, "J07 verify code sent");
        type(R.id.tv_verify_code, AccountEndpoints.codeFor(phone2));
        type(R.id.tv_password, "secret1");
        send(R.id.btn_confirm, "J07 phone bound");
        back("J07 Me, new phone");
        go(R.id.btn_edit_profile, "J08 edit nickname");
        type(R.id.et_nickname, "黄金用户");
        send(R.id.btn_confirm, "J08 nickname saved");
        back("J08 Me, new nickname");
        go(R.id.rl_invest_class, "J35 investment class");
        String investClass = shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl();
        System.out.println("[start]   J35 url: " + investClass + " (the stand-in serves it: HTTP "
                + ((HttpURLConnection) new URL(investClass).openConnection()).getResponseCode() + ")");
        back("J35 Me");
        send(R.id.rl_tel_service, "J35 phone service");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle(1);
        dial("J35");
        go(R.id.rl_feedback, "J35 feedback");
        back("J35 Me");
        send(R.id.rl_check_update, "J35 update check");
        if (ShadowDialog.getLatestDialog() != null) ShadowDialog.getLatestDialog().dismiss();
        go(R.id.ll_about, "J35 about");
        go(R.id.ll_service_usage, "J35 terms");
        back("J35 about");
        for (int i = 0; i < 6; i++) { // the first tap only starts the count: five quick ones follow
            top().findViewById(R.id.tv_title).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        send(0, "J37 about title tapped quickly");
        back("J37 Me with the debug row");
        go(R.id.rl_debug_setting, "J37 debug settings");
        send(R.id.switch_to_debug, "J37 test domains on");
        send(R.id.switch_to_debug, "J37 test domains off");
        back("J37 Me");
        go(R.id.rl_setting, "J36 settings");
        send(R.id.tb_call_switcher, "J36 voice calls switched");
        System.out.println("[start]   J36 voice calls on: " + ((ToggleButton) view(R.id.tb_call_switcher)).isToggleOn());
        send(R.id.tb_call_switcher, "J36 voice calls switched back");
        System.out.println("[start]   J36 voice calls on: " + ((ToggleButton) view(R.id.tb_call_switcher)).isToggleOn());
        back("J36 Me");
        // J05 and J06 start logged out: Me's exit first
        send(R.id.tv_exit, "J05 Me, logged out");
        go(R.id.login_tv, "J05 login");
        send(R.id.login_qq, "J05 QQ sign-in");
        for (Notification n : shadowOf((NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            System.out.println("[start]   notification: " + n.extras.get(Notification.EXTRA_TITLE) + ": " + n.extras.get(Notification.EXTRA_TEXT));
        }
        go(R.id.tv_reset_password, "J06 reset password");
        type(R.id.tv_phone_number, phone2);
        send(R.id.btn_get_verify_code, "J06 verify code sent");
        type(R.id.tv_verify_code, AccountEndpoints.codeFor(phone2));
        type(R.id.tv_password, "secret2");
        send(R.id.btn_confirm, "J06 password reset");
        close(); // the login screen closes too: the reset logs in
        back("J06 Me, logged in after the reset");
        send(R.id.tv_exit, "J05 Me, logged out");
        go(R.id.login_tv, "J05 login");
        type(R.id.tv_account, phone2);
        type(R.id.tv_password, "secret2");
        send(R.id.btn_login, "J05 logged in");
        back("J05 Me, logged in");
    }

    /** J10 forced re-login (the daily alarm, then the dialog), J09 log out; runs last. */
    private void walkSignOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the account was upgraded to a trade account on the server: needLogout answers true for it
        AccountEndpoints.upgrade(UserHelper.getInstance(app).getUser().getUsername());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        System.out.println("[start] J10 alarm: at " + new java.util.Date(alarm.getTriggerAtMs()) + ", every " + alarm.getIntervalMs() + " ms");
        shadowApp.clearStartedServices();
        alarms.fireAlarm(alarm);
        // the host runs the service that the alarm's intent started
        services();
        send(0, "J10 after the alarm");
        System.out.println("[start]   J10 logged in: " + UserHelper.getInstance(app).isLogin() + ", re-login due: " + UserHelper.getInstance(app).isNeedReLogin());
        // the user has left the app (its screens are gone) and starts it again from the launcher
        launchFromLauncher();
        idle(2);
        open("J10 main screen again");
        send(0, "J10 re-login dialog");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        open("J10 login");
        type(R.id.tv_password, "secret2");
        send(R.id.btn_login, "J10 logged in again");
        back("J10 main screen, logged in");
        click(R.id.tab_me, "J09 Me tab");
        send(R.id.tv_exit, "J09 log out");
        System.out.println("[start]   J09 logged in: " + UserHelper.getInstance(app).isLogin());
    }

    /** Prints the dial intent that the app started last, with the operator's number. */
    private void dial(String job) {
        Intent dial = shadowApp.getNextStartedActivity();
        System.out.println("[start]   " + job + " dial: " + dial.getAction() + " " + dial.getData().getSchemeSpecificPart()
                + "; the operator's number (jd.phone, Util.getPhoneNumber): " + Util.getPhoneNumber(top()));
    }

    /**
     * On the quote detail, 日K and its BY index, which the user has no permission for (the stand-in grants none): the
     * index banner shows; its action dials the operator for a user who is logged in and opens the login otherwise.
     */
    private void banner(String job) throws Exception {
        send(R.id.tv_1d, job + " chart: 日K");
        click(R.id.tab_by, job + " chart: BY index, its banner");
        find(R.id.iv_action1).performClick();
        idle(1);
        Intent next = shadowApp.peekNextStartedActivity();
        if (next != null && Intent.ACTION_DIAL.equals(next.getAction())) {
            dial(job + " banner");
        } else {
            visit(job + " banner action");
        }
    }

    private static String newPhone() {
        return "139" + String.format("%08d", new java.util.Random().nextInt(100000000));
    }

    private View view(int id) {
        View view = top().findViewById(id);
        if (view == null) throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " on " + name(top()));
        return view;
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    /** Clicks a view that starts an activity, and opens it. */
    private Activity go(int id, String job) throws Exception {
        view(id).performClick();
        idle(1);
        return open(job);
    }

    /** Clicks a view (none for 0) whose work goes to a server, waits for the answer and shows the screen, its toast and dialog. */
    private void send(int id, String job) throws Exception {
        if (id != 0) view(id).performClick();
        waitFor(1.5);
        show(job);
        if (ShadowToast.shownToastCount() > toasts) toast();
        toasts = ShadowToast.shownToastCount();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) System.out.println("[start]   dialog: " + texts(dialog));
    }

    /** Back (or the screen finished itself): closes the top screen, waits for what the one below loads and shows it. */
    private void back(String job) throws Exception {
        close();
        send(0, job);
    }

    /** J22–J31 and J21 from the trade tab. */
    private void walkTrade() throws Exception {
        click(R.id.tab_trade, "J02 trade tab");
        if (open("J22 trade login") == null) return;
        services();
        type(R.id.tv_trade_number, "1000000001");
        type(R.id.tv_trade_password, "135791");
        click(R.id.btn_login, "J22 trade login, wrong password");
        waitFor(2);
        toast();
        type(R.id.tv_trade_password, "246810");
        click(R.id.btn_login, "J22 trade login");
        waitFor(3);
        close();
        waitFor(3);
        show("J22 trade tab after login (J23 open page)");
        // J23: a long order below the market stays pending and is cancelled; one above it fills
        View open = in(OpenGranaryFragment.class);
        // below the gateway's 268.50, and inside the app's down limit, which follows the quote stand-in's previous close and so the time of day
        Field down = PlusMinusView.class.getDeclaredField("mMin");
        down.setAccessible(true);
        double limit = Math.ceil((double) down.get(open.findViewById(R.id.mp1)) * 100) / 100;
        type(open, R.id.mp1, String.format(Locale.US, "%.2f", Math.max(265.00, limit + 0.10)));
        type(open, R.id.mp2, "2");
        tap(open, R.id.bt_long, "J23 open a position: confirm dialog");
        tapDialog(R.id.tv_confirm, "J23 open a position: pending order");
        waitFor(3);
        scroll(open, 1);
        show("J23 open a position: pending order");
        tap(open, R.id.bt_revoke, "J23 cancel: dialog");
        tapDialog(R.id.bt_even_sell, "J23 cancel");
        waitFor(3);
        show("J23 cancel");
        type(open, R.id.mp1, "278.00");
        tap(open, R.id.bt_long, "J23 open a position at the market: confirm dialog");
        tapDialog(R.id.tv_confirm, "J23 open a position at the market");
        waitFor(3);
        View trade = in(GoldTradeFragment.class);
        tap(child(trade, R.id.tv_type_out), "J24 positions");
        waitFor(3);
        View hold = in(HoldFragment.class);
        show("J24 positions");
        attempt("J25 asset detail", () -> {
            tap(hold, R.id.region_asset, "J25 asset detail");
            open("J25 asset detail");
            waitFor(3);
            show("J25 asset detail");
            click(R.id.bt_ts_in_out, "J25 asset detail: transfer");
            close();
            show("J25 back: the trade tab's transfer page");
            tap(child(trade, R.id.tv_type_out), "J24 positions");
        });
        attempt("J26 orders and deals", () -> {
            scroll(hold, 1);
            tap(hold, R.id.tv_delegate_order, "J26 orders");
            open("J26 orders");
            waitFor(3);
            show("J26 orders");
            rows(((SuperRecyclerView) in(MyOrderListFragment.class).findViewById(R.id.srv_specified_list)).getRecyclerView(), "J26 orders", View.NO_ID);
            ((TabLayout) top().findViewById(R.id.tabs)).getTabAt(1).select();
            waitFor(3);
            show("J26 deals");
            // the list is short on this screen: each row is scrolled to
            Fragment deals = ((FragmentActivity) top()).getSupportFragmentManager().getFragments().get(1);
            rows(((SuperRecyclerView) deals.getView().findViewById(R.id.srv_specified_list)).getRecyclerView(), "J26 deals", View.NO_ID);
            close();
        });
        attempt("J30 close-out P/L test", () -> {
            tap(hold, R.id.realm_smart_hold, "J30 smart hold");
            open("J30 close-out P/L test");
            waitFor(2);
            type(top().getWindow().getDecorView(), R.id.pm_even_price, "285.00");
            type(top().getWindow().getDecorView(), R.id.pm_even_num, "1");
            click(R.id.bt_set_test, "J30 P/L test");
            waitFor(3);
            tapDialog(0, "J30 P/L test result");
            click(R.id.bt_set_pre_alert, "J30 set an alert");
            close();
        });
        attempt("J24 close a position", () -> {
            scroll(hold, 0);
            tap(hold, R.id.bt_evening, "J24 close panel");
            tap(hold, R.id.bt_one_twice, "J24 close half");
            type(hold, R.id.pm_sell_price, "265.00");
            tap(hold, R.id.bt_sell_out, "J24 close: dialog");
            tapDialog(R.id.bt_even_sell, "J24 close");
            waitFor(4);
            show("J24 positions after closing");
        });
        attempt("J27 bank transfer", () -> {
            tap(child(trade, R.id.tv_type_query), "J27 transfer page");
            View in = in(TransferInFragment.class);
            type(in, R.id.et_ts_in, "10000");
            tap(in, R.id.bt_ts_in, "J27 transfer in: fund password");
            type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_fund_pwd, "135790");
            tapDialog(R.id.tv_confirm, "J27 transfer in");
            waitFor(3);
            show("J27 transfer in");
            View transfer = in(TransferFragment.class);
            tap(child(transfer, R.id.tv_type_out), "J27 transfer out");
            View out = in(TransferOutFragment.class);
            type(out, R.id.et_ts_out, "5000");
            tap(out, R.id.bt_ts_out, "J27 transfer out: fund password");
            type(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.et_fund_pwd, "135790");
            tapDialog(R.id.tv_confirm, "J27 transfer out");
            waitFor(3);
            show("J27 transfer out: result page");
            tap(in(TransferResultFragment.class), R.id.rl_left_action, "J27 result page: back");
        });
        attempt("J28 transfer records", () -> {
            View transfer = in(TransferFragment.class);
            tap(child(transfer, R.id.tv_type_query), "J28 transfer records (today)");
            waitFor(3);
            show("J28 transfer records (today)");
            tap(in(TransferQueryFragment.class), R.id.bt_goto_history, "J28 history");
            open("J28 transfer history");
            waitFor(3);
            show("J28 transfer history");
            close();
        });
        attempt("J29 change password", () -> {
            tap(in(GoldTradeFragment.class).findViewById(R.id.home_title), R.id.rl_right_action, "J29 trade menu");
            tapDialog(R.id.bt_password_change, "J29 trade menu: password");
            open("J29 change fund/trade password");
            View fund = in(PasswordChangeFragment.class);
            type(fund, R.id.et_cur_pwd, "135790");
            type(fund, R.id.et_new_pwd, "fund2468");
            type(fund, R.id.et_confirm_pwd, "fund2468");
            tap(fund, R.id.bt_set_pwd_change, "J29 change fund password");
            waitFor(3);
            toast();
            show("J29 change fund password");
            close();
        });
        attempt("J31 help pages", () -> {
            tap(in(GoldTradeFragment.class).findViewById(R.id.home_title), R.id.rl_right_action, "J31 trade menu");
            tapDialog(R.id.bt_noob_school, "J31 trade menu: 新手学堂");
            open("J31 help page");
            close();
        });
        attempt("J21 customer-service chat", () -> {
            tap(in(GoldTradeFragment.class).findViewById(R.id.home_title), R.id.rl_right_action, "J21 trade menu");
            tapDialog(R.id.bt_online_service, "J21 trade menu: 在线客服");
            send(0, "J21 connecting to the chat service");
            waitFor(3);
            if (open("J21 customer-service chat") != null) {
                type(R.id.et_sendmessage, "请问怎么开户？");
                send(R.id.tv_send, "J21 a text sent");
                close();
            }
        });
    }

    /**
     * J38: the trade API test screen, started as a developer starts it (adb shell am start -n
     * com.nortevio.jd/.demo.TradeTestActivity) while the trade login's session is on; every button but the empty
     * sign-in, by id, sign-out last. Prints what each handler logs or toasts and the replies that came on the socket.
     */
    private void walkTradeTest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent().setComponent(new ComponentName(app, TradeTestActivity.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        // its startService finds the trade walk's TradeService running: a device only hands that one the command
        if (open("J38 trade API test screen") == null) return;
        Queue<String> replies = new ConcurrentLinkedQueue<>();
        PacketListener wire = new PacketListener() {
            @Override
            public boolean shouldProcess(Packet packet) {
                return true;
            }

            @Override
            public void processPacket(Packet packet, SocketConnection connection) {
                replies.add(Command.fromId(packet.header.wCmd) + " " + packet.jsonContent);
            }
        };
        TradeProxy.getInstance().addPacketListener(wire);
        for (int id : new int[]{R.id.bt_activity_test_in, R.id.bt_out_in_gold, R.id.bt_delegate_order, R.id.bt_revoke_order,
                R.id.bt_delay_close_test, R.id.bt_today_commit_detail, R.id.bt_history_commit_detail, R.id.bt_force_close,
                R.id.bt_risk_degree, R.id.bt_history_fund, R.id.bt_today_stock, R.id.bt_history_stock,
                R.id.bt_history_stock_detail, R.id.bt_today_delegate_detail, R.id.bt_history_delegate_detail,
                R.id.bt_today_fund, R.id.bt_today_out_in_gold, R.id.bt_today_delay_hold, R.id.bt_history_delay_hold,
                R.id.bt_today_delay_hold_by_code_and_page, R.id.bt_member_notice, R.id.bt_goods_info,
                R.id.bt_password_change, R.id.bt_client_org_code, R.id.bt_bank_code, R.id.bt_bank_abbr,
                R.id.bt_system_parameters, R.id.bt_today_etf_delegate_order, R.id.bt_history_etf_delegate_order,
                R.id.bt_today_etf_dealing, R.id.bt_history_etf_dealing, R.id.bt_history_etf_fund_info,
                R.id.bt_etf_fund_info, R.id.bt_bind_relation, R.id.bt_etf_subscribe, R.id.bt_etf_purchase,
                R.id.bt_etf_redemption, R.id.bt_sign_out}) {
            String job = "J38 " + top().getResources().getResourceEntryName(id);
            int logs = ShadowLog.getLogs().size(), shown = ShadowToast.shownToastCount();
            view(id).performClick();
            idle(1);
            if (id == R.id.bt_activity_test_in || id == R.id.bt_delegate_order) {
                android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
                if (id == R.id.bt_delegate_order) {
                    // its form: contract and type come filled in; price and quantity are typed (whole numbers)
                    List<EditText> fields = new ArrayList<>();
                    edits(dialog.getWindow().getDecorView(), fields);
                    fields.get(1).setText("265");
                    fields.get(2).setText("1");
                }
                showDialog(dialog, job);
                // the form's "确定"; on the other, "0": the first of the order list's two pages
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(1);
                if (id == R.id.bt_activity_test_in) visit(job + ": 0, my orders");
            }
            until(() -> !replies.isEmpty());
            // until the socket is quiet (the app's reader takes half a second a frame) and the handlers have run
            for (int n = -1; n != replies.size(); ) {
                n = replies.size();
                waitFor(1);
            }
            for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logs, ShadowLog.getLogs().size())) {
                // the handlers' own lines: not those of the packet builder, the reader, the app's list logger or the framework
                if (item.type >= Log.INFO && !Arrays.asList("jsonable", "response", "JD", "WindowOnBackDispatcher", "FragmentActivity").contains(item.tag)) {
                    System.out.println("[start]   (" + job + ") log " + item.tag + ": " + item.msg);
                }
            }
            if (ShadowToast.shownToastCount() > shown) toast();
            for (String reply; (reply = replies.poll()) != null; ) {
                System.out.println("[start]   (" + job + ") reply " + reply);
            }
        }
        toasts = ShadowToast.shownToastCount();
        TradeProxy.getInstance().removePacketListener(wire);
        close();
        show("J38 back");
    }

    /** The text fields under view, in order. */
    private static void edits(View view, List<EditText> into) {
        if (view instanceof EditText) into.add((EditText) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private interface Step {
        void run() throws Exception;
    }

    /** Runs one job; a failure is printed and the walk goes on with the next job. */
    private void attempt(String job, Step step) {
        try {
            step.run();
        } catch (Throwable t) {
            System.out.println("[start] " + job + " FAILED: " + t);
            t.printStackTrace(System.out);
        }
    }

    /** The direct child with this id (the trade tab's own page tabs, not those of a page inside). */
    private static View child(View root, int id) {
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            if (((ViewGroup) root).getChildAt(i).getId() == id) return ((ViewGroup) root).getChildAt(i);
        }
        return null;
    }

    /** Scrolls the list under root to this row, as a user swipes. */
    private static void scroll(View root, int position) {
        ((RecyclerView) root.findViewById(R.id.recycler)).scrollToPosition(position);
        idle(1);
    }

    private void tap(View view, String job) throws Exception {
        if (view == null) throw new AssertionError(job + ": no such view on " + name(top()));
        ShadowToast.reset();
        view.performClick();
        settle();
        show(job);
        if (ShadowToast.getLatestToast() != null) toast();
    }

    private void toast() {
        StringBuilder toast = new StringBuilder(String.valueOf(ShadowToast.getTextOfLatestToast()));
        if (ShadowToast.getTextOfLatestToast() == null && ShadowToast.getLatestToast() != null) collect(ShadowToast.getLatestToast().getView(), toast.delete(0, 4));
        System.out.println("[start]   toast: " + toast);
    }

    /** The view of the first fragment of this class on the top screen (child fragments included). */
    private View in(Class<? extends Fragment> cls) {
        Fragment f = find(((FragmentActivity) top()).getSupportFragmentManager(), cls);
        if (f == null) throw new AssertionError("no " + cls.getSimpleName() + " on " + name(top()));
        return f.getView();
    }

    private static Fragment find(FragmentManager fm, Class<? extends Fragment> cls) {
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (f == null || !f.isAdded()) continue;
            if (cls.isInstance(f)) return f;
            Fragment child = find(f.getChildFragmentManager(), cls);
            if (child != null) return child;
        }
        return null;
    }

    /** Clicks the view with this id under root, lets the looper run for a second and shows the screen. */
    private void tap(View root, int id, String job) throws Exception {
        View view = root.findViewById(id);
        if (view == null) throw new AssertionError(job + ": no view " + top().getResources().getResourceEntryName(id));
        tap(view, job);
    }

    /** Clicks the view with this id in the dialog on top and shows the dialog's texts (before the click). */
    private void tapDialog(int id, String job) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) throw new AssertionError(job + ": no dialog");
        System.out.println("[start]   dialog " + dialog.getClass().getSimpleName() + ": " + texts(dialog));
        if (id == 0) {
            dialog.dismiss();
            return;
        }
        tap(dialog.getWindow().getDecorView(), id, job);
    }

    private static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        if (!(view instanceof TextView)) view = view.findViewById(R.id.et_main);
        ((TextView) view).setText(text);
    }

    /** Lets the looper and the clock run for this many seconds of real time (replies from the socket servers). */
    private static void waitFor(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Creates the services the app started, as a device does (Robolectric only records startService). */
    private void services() {
        for (Intent s; (s = shadowApp.getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(Service.class), s).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** J17-J20, from the Expert tab: live room, notes to a teacher, strategies, hall chat. */
    private void walkExpert() throws Exception {
        click(R.id.tab_expert, "J17 live room");
        Fragment expert = ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag("ExpertFragment");
        View live = expert.getChildFragmentManager().findFragmentByTag("LiveFragment").getView();
        ViewGroup teachers = (ViewGroup) live.findViewById(R.id.ll_teacher_icon_container);
        RecyclerView posts = ((SuperRecyclerView) live.findViewById(R.id.list)).getRecyclerView();
        System.out.println("[start]   J17 teachers: " + teachers.getChildCount());
        tap(rows(posts, "J17 live posts and top points", R.id.tv_look_more), "J17 an article's \"more\"");
        if (open("J17 article view") != null) {
            System.out.println("[start]   (J17) article: " + shadowOf((WebView) top().findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);
            close();
        }
        click(R.id.global_quote_price_view, "J17 quote ticker");
        if (open("J17 quote detail from the ticker") != null) {
            banner("J17");
            close();
        }
        // J18: a teacher's avatar (the user is logged in: the account walk ran before)
        tap(teachers.getChildAt(0), "J18 teacher avatar");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_question)).setText("白银现在能追多吗？");
        showDialog(ask, "J18 ask a teacher");
        tap(ask.findViewById(R.id.tv_send_note), "J18 note sent");
        toast();
        click(R.id.iv_goto_mynote, "J18 my notes icon");
        if (open("J18 my notes") != null) {
            send(0, "J18 my notes loaded");
            close();
        }
        // J19
        click(R.id.iv_goto_strategy, "J19 strategies icon");
        if (open("J19 teachers' strategies") != null) {
            RecyclerView strategies = ((SuperRecyclerView) top().findViewById(R.id.list)).getRecyclerView();
            tap(rows(strategies, "J19 strategies", R.id.tv_look_more), "J19 a strategy's \"more\"");
            if (open("J19 strategy article") != null) {
                System.out.println("[start]   (J19) article: " + shadowOf((WebView) top().findViewById(R.id.tv_content)).getLastLoadDataWithBaseURL().data);
                close();
            }
            close();
        }
        // J20: the hall, child 1 of the Expert tab; new chats come by an IM push that nothing connects, so it is entered again
        tap(top().findViewById(R.id.rb_investment_hall), "J20 investment hall");
        View hall = expert.getChildFragmentManager().findFragmentByTag("InvestmentHallFragment").getView();
        RecyclerView chats = ((SuperRecyclerView) hall.findViewById(R.id.list)).getRecyclerView();
        rows(chats, "J20 chats", View.NO_ID);
        ((EditText) hall.findViewById(R.id.et_content)).setText("我也等回调");
        tap(hall.findViewById(R.id.tv_send_chat), "J20 chat sent");
        toast();
        tap(top().findViewById(R.id.rb_export_live), "J20 back to the live room");
        tap(top().findViewById(R.id.rb_investment_hall), "J20 investment hall again");
        rows(chats, "J20 chats", View.NO_ID);
    }

    /** Lets the looper run until the stand-ins' answers (on other threads, in real time) have come back. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            idle(1);
            Thread.sleep(30);
        }
    }

    /** Prints each row of a list (the screen shows few at a time: it scrolls to each); returns the first shown view with id wanted in a row, or null. */
    private View rows(RecyclerView list, String job, int wanted) throws Exception {
        int found = -1;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) continue;
            StringBuilder texts = new StringBuilder();
            collect(holder.itemView, texts);
            System.out.println("[start]   (" + job + ") row " + i + ": " + texts);
            View v = holder.itemView.findViewById(wanted);
            if (found < 0 && v != null && v.isShown()) found = i;
        }
        if (found < 0) return null;
        list.scrollToPosition(found);
        idle(1);
        return list.findViewHolderForAdapterPosition(found).itemView.findViewById(wanted);
    }

    private static void showDialog(Dialog dialog, String job) {
        System.out.println("[start]   (" + job + ") dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)") + ": " + texts(dialog));
    }

    /** The texts shown in a dialog's window. */
    private static String texts(Dialog dialog) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** Push (J33): a note reminder sets the expert tab's badge; a trading-plan push, taken up, opens the plans tab (J32). */
    private void walkPush() throws Exception {
        push("{\"body\":{\"title\":\"纸条\",\"text\":\"老师回复了您的纸条\"},\"extra\":{\"dataType\":1}}");
        shadowOf(Looper.getMainLooper()).idle();
        show("J33 note-reminder push: expert tab badge " + (top().findViewById(R.id.iv_badge_expert).getVisibility() == View.VISIBLE ? "shown" : "not shown"));
        visit("J33 the note reminder while the app is in front");
        push("{\"body\":{\"title\":\"交易计划\",\"text\":\"新的交易计划已上线\"},\"extra\":{\"dataType\":7,\"groupPlanCode\":\"7\",\"name\":\"黄金\"}}");
        if (open("J33 trading-plan push while the app is in front") != null) {
            click(R.id.btn_ok, "J33 the push taken up");
        } else {
            List<Notification> posted = shadowOf((NotificationManager) top().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            System.out.println("[start] J33 notifications: " + posted.size());
            posted.get(posted.size() - 1).contentIntent.send();
        }
        open("J32 trading plans from the push");
        System.out.println("[start]   web page: " + shadowOf((WebView) find(R.id.web_view)).getLastLoadedUrl());
    }

    /** Delivers a push as the push service's broadcast, which the app's receiver takes. */
    private void push(String payload) throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", payload.getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.igexin.sdk.action.com.nortevio.jd").putExtras(extras));
        settle();
    }

    /** Open an account (J34): Me's row opens the page; the page asks for the ID card's front, the user picks a photo, the app uploads it. */
    private void walkOpenAccount() throws Exception {
        click(R.id.tab_me, "J35 me");
        click(R.id.rl_open_account, "J34 open an account");
        WebViewActivity page = (WebViewActivity) open("J34 the open-account page");
        // the device's setting for this client library: its requests go through the stand-in, as the JVM's do
        Ion.getDefault(page).configure().proxy("127.0.0.1", HttpStandIn.start().port());
        Object navigation = shadowOf((WebView) find(R.id.web_view)).getJavascriptInterface("navigation");
        Method navigate = navigation.getClass().getMethod("navigate", String.class);
        navigate.setAccessible(true);
        navigate.invoke(navigation,
                "{\"place\":\"IdCardFront\",\"data\":{\"channel\":\"jd\",\"tgSportId\":\"1\",\"tgRefId\":\"42\"}}");
        idle(1);
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png("id-card"))));
        until(() -> ShadowToast.shownToastCount() > toasts);
        send(0, "J34 ID card uploaded");
        close();
    }

    /** The app's second start (J01) goes straight to MainActivity, which shows a new launch advert (J03). */
    private void walkSecondStart() throws Exception {
        File image = png("advert");
        // an advert published on the stand-in, as the operator's console would
        HttpURLConnection post = (HttpURLConnection) new URL("http://jd.mobile-service.service.example/topMessage").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"type\":\"1\",\"content\":\"广告\",\"imgUrl\":\"" + Uri.fromFile(image) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        System.out.println("[start] J03 advert published: HTTP " + post.getResponseCode());
        launchFromLauncher();
        idle(2);
        open("J01 second start: straight to the main screen");
        until(() -> ShadowDialog.getLatestDialog() instanceof AdvertisementDialog);
        Dialog advert = ShadowDialog.getLatestDialog();
        System.out.println("[start] J03 launch advert: " + (advert instanceof AdvertisementDialog ? "shown " + texts(advert) : "not shown"));
        show("J03 launch advert");
        if (advert != null) advert.dismiss();
        // J02: Back twice within 2 s leaves the app
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        top().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        send(0, "J02 first Back");
        System.out.println("[start]   J02 main screen finishing: " + top().isFinishing());
        top().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        System.out.println("[start]   J02 second Back: main screen finishing: " + top().isFinishing());
    }

    /** Home: favourites (J12), quote detail (J13) and its alerts (J14), the tiles (J11), news (J15) and calendar (J16). */
    private void walkHome() throws Exception {
        click(R.id.tab_home, "J11 home");
        click(R.id.rl_left_action, "J12 home title, left action");
        open("J12 favourite list");
        for (int i = 0; i < 2; i++) {
            ((ViewGroup) find(R.id.lv_quote_list)).getChildAt(i).findViewById(R.id.cb_quote).performClick();
        }
        idle(1);
        show("J12 two quotes checked");
        ListView list = (ListView) find(R.id.lv_quote_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        open("J13 quote detail");
        idle(2);
        show("J13 quote detail, quotes come in");
        banner("J13");
        click(R.id.rl_right_action, "J14 price alerts");
        click(R.id.rl_show_add_view, "J14 add an alert");
        type(R.id.et_price_editor, "300");
        send(R.id.btn_add_confirm, "J14 alert at 300");
        if (ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            send(0, "J14 alert confirmed");
        }
        close();
        close();
        show("J11 home with two favourites");
        click(R.id.quote_price_section, "J11 a tile: its chart");
        click(R.id.chart_view_mask_layer, "J11 the chart");
        visit("J13 quote detail from the home chart");
        RecyclerView news = ((SuperRecyclerView) find(R.id.super_recycler_view)).getRecyclerView();
        news.getChildAt(0).performClick();
        visit("J15 a news item");
        ((ViewPager) find(R.id.bottomViewpager)).setCurrentItem(1);
        idle(1);
        show("J16 calendar");
        RecyclerView calendar = ((SuperRecyclerView) find(in(CalendarFragment.class), R.id.super_recycler_view)).getRecyclerView();
        calendar.getChildAt(0).performClick();
        if (open("J16 calendar event") != null) {
            waitFor(1.5);
            show("J16 calendar event: its facts and history");
            close();
        }
    }

    /** The first view with this id that is shown on the top screen. */
    private View find(int id) {
        View found = find(top().getWindow().getDecorView(), id);
        if (found == null) throw new AssertionError("no view " + top().getResources().getResourceEntryName(id) + " shown on " + name(top()));
        return found;
    }

    private static View find(View view, int id) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view.getId() == id) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The user starts the app from the launcher; screens left from before are gone. */
    private Activity launchFromLauncher() {
        while (!stack.isEmpty()) end(stack.pop());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        controllers.put(splash.get(), splash);
        stack.push(splash.get());
        return splash.get();
    }

    /** Lets the looper run (about five seconds of real time at most) until this holds. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(1);
        }
    }

    /** A small picture of one colour in a file (a photo the user picks, an advert's image). */
    private static File png(String name) throws IOException {
        File file = File.createTempFile(name, ".png");
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(230, 170, 40));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The activity on top. */
    private Activity top() {
        return stack.peek();
    }

    /** Clicks the view with this id on the top screen, lets the looper run for a second and shows the screen. */
    private void click(int id, String job) throws Exception {
        find(id).performClick();
        idle(1);
        show(job);
    }

    /** Launches the activity that the app started last over the top one, as a device does, and shows it; null if none. */
    private Activity open(String job) throws Exception {
        Intent next = shadowApp.getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            System.out.println("[start] " + job + ": no activity started");
            return null;
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        while (!stack.isEmpty() && top().isFinishing()) end(stack.pop());
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            // as a device does: the screens above the old instance go, and the old instance itself (standard launch mode)
            for (Activity a : stack) {
                if (cls.isInstance(a)) {
                    while (!stack.isEmpty()) {
                        Activity gone = stack.pop();
                        end(gone);
                        if (gone == a) break;
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            controllers.get(top()).pause().stop();
            stopped.add(top());
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        controllers.put(controller.get(), controller);
        stack.push(controller.get());
        idle(1);
        show(job);
        return controller.get();
    }

    /** Opens the activity that the app started last, shows it and goes Back from it. */
    private void visit(String job) throws Exception {
        if (open(job) != null) close();
    }

    /** Finishes the top activity (its result goes back to the one below, if it asked for one) and resumes the one below. */
    private void close() throws Exception {
        Activity gone = stack.pop();
        end(gone);
        Activity below = top();
        int code = shadowOf(gone).getResultCode();
        try {
            shadowOf(below).receiveResult(gone.getIntent(), code, shadowOf(gone).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
        controllers.get(below).restart().resume();
        stopped.remove(below);
        idle(1);
    }

    /** Finishes and destroys an activity. */
    private void end(Activity a) {
        if (!a.isFinishing()) a.finish();
        ActivityController<? extends Activity> controller = controllers.remove(a);
        if (!stopped.remove(a)) controller.pause().stop();
        controller.destroy();
    }

    private static String name(Activity a) {
        return a.getClass().getName();
    }

    private void show(String job) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Activity activity = top();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) shown.append(' ').append(f.getClass().getSimpleName());
            }
        }
        System.out.println("[start] screen " + step + " (" + job + "): " + name(activity) + (shown.length() > 0 ? " showing" + shown : ""));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[start]   texts: " + texts);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        layout(root, spec(w, ViewGroup.LayoutParams.MATCH_PARENT), spec(h, ViewGroup.LayoutParams.MATCH_PARENT));
        draw(root, canvas);
        // the activity's dialogs that show, each window over it at the size it takes, where its gravity puts it
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && owner != activity) owner = ((ContextWrapper) owner).getBaseContext();
            if (owner != activity || !dialog.isShowing()) continue;
            WindowManager.LayoutParams window = dialog.getWindow().getAttributes();
            View decor = dialog.getWindow().getDecorView();
            // a window shown just now is attached by its first frame
            if (!decor.isAttachedToWindow()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (!decor.isAttachedToWindow()) continue;
            layout(decor, spec(w, window.width), spec(h, window.height));
            Rect at = new Rect();
            Gravity.apply(window.gravity, decor.getWidth(), decor.getHeight(), new Rect(0, 0, w, h), window.x, window.y, at);
            if ((window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) canvas.drawColor(Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
            canvas.save();
            canvas.translate(at.left, at.top);
            draw(decor, canvas);
            canvas.restore();
        }
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, step++ + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The measure spec of a window's side: as its layout asks, within the screen's size. */
    private static int spec(int screen, int asked) {
        return asked == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.EXACTLY)
                : asked == ViewGroup.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.makeMeasureSpec(screen, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(asked, View.MeasureSpec.EXACTLY);
    }

    /** What changed in a window since the last frame is measured and laid out first, as a device's next frame does. */
    private static void layout(View root, int widthSpec, int heightSpec) {
        if (root.isLayoutRequested()) {
            root.measure(widthSpec, heightSpec);
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    private static void draw(View root, Canvas canvas) {
        // the host draws no frames, so the window's drawing time stays 0 and a view animation (a page
        // popped with one) never ends: the picture is drawn at the time a device's frame would be
        Object attached = ReflectionHelpers.getField(root, "mAttachInfo");
        if (attached != null) ReflectionHelpers.setField(attached, "mDrawingTime", AnimationUtils.currentAnimationTimeMillis());
        root.draw(canvas);
    }

    private static void collect(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) into.append('[').append(t).append("] ");
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), into);
        }
    }
}

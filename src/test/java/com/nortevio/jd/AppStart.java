package com.nortevio.jd;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.jd.ui.SplashActivity;
import com.nortevio.jd.ui.goldtrade.GoldTradeFragment;
import com.nortevio.jd.ui.goldtrade.sub.HoldFragment;
import com.nortevio.jd.ui.goldtrade.sub.OpenGranaryFragment;
import com.nortevio.jd.ui.goldtrade.sub.PasswordChangeFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferInFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferOutFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferQueryFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferResultFragment;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.standin.TradeGateway;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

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
    private ShadowApplication shadowApp;
    private int step;

    @BeforeClass
    public static void servers() throws Exception {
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
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = splashController.get();
        controllers.put(splash, splashController);
        stack.push(splash);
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
        walkTrade();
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
        type(open, R.id.mp1, "265.00");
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
            ((TabLayout) top().findViewById(R.id.tabs)).getTabAt(1).select();
            waitFor(3);
            show("J26 deals");
            close();
        });
        attempt("J30 close-out P/L test", () -> {
            tap(hold, R.id.realm_smart_hold, "J30 smart hold");
            open("J30 close-out P/L test");
            waitFor(2);
            type(R.id.pm_even_price, "285.00");
            type(R.id.pm_even_num, "1");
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
            waitFor(2);
            open("J21 customer-service chat (not logged in)");
            close();
        });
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
        ShadowToast.reset();
        view.performClick();
        idle(1);
        show(job);
        if (ShadowToast.getTextOfLatestToast() != null) toast();
    }

    private void toast() {
        System.out.println("[start]   toast: " + ShadowToast.getTextOfLatestToast());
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
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("[start]   dialog " + dialog.getClass().getSimpleName() + ": " + texts);
        if (id == 0) {
            dialog.dismiss();
            return;
        }
        tap(dialog.getWindow().getDecorView(), id, job);
    }

    /** Types into an EditText of the top screen (or under root; a plus-minus input's own field). */
    private void type(int id, String text) {
        type(top().getWindow().getDecorView(), id, text);
    }

    private static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        if (!(view instanceof TextView)) view = view.findViewById(R.id.et_main);
        ((TextView) view).setText(text);
    }

    /** Lets the looper and the clock run for this many seconds of real time (replies from the socket servers). */
    private static void waitFor(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Creates the services the app started, as a device does (Robolectric only records startService). */
    private void services() {
        for (Intent s; (s = shadowApp.getNextStartedService()) != null; ) {
            try {
                Robolectric.buildService(Class.forName(s.getComponent().getClassName()).asSubclass(android.app.Service.class), s).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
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
        View view = top().findViewById(id);
        if (view == null) throw new AssertionError(job + ": no view " + top().getResources().getResourceEntryName(id) + " on " + name(top()));
        view.performClick();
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
        Activity below = top();
        if (below.isFinishing()) {
            stack.pop();
            controllers.remove(below).pause().stop().destroy();
        } else {
            controllers.get(below).pause().stop();
        }
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, next).setup();
        controllers.put(controller.get(), controller);
        stack.push(controller.get());
        idle(1);
        show(job);
        return controller.get();
    }

    /** Finishes the top activity (its result goes back to the one below, if it asked for one) and resumes the one below. */
    private void close() throws Exception {
        Activity gone = stack.pop();
        if (!gone.isFinishing()) gone.finish();
        controllers.remove(gone).pause().stop().destroy();
        Activity below = top();
        int code = shadowOf(gone).getResultCode();
        try {
            shadowOf(below).receiveResult(gone.getIntent(), code, shadowOf(gone).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started without asking for a result
        }
        controllers.get(below).restart().resume();
        idle(1);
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
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, step++ + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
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

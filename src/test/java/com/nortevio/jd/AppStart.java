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
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortevio.jd.ui.SplashActivity;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.standin.AccountEndpoints;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.standin.TradeGateway;
import com.nortevio.superrecyclerview.SuperRecyclerView;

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
        walkExpert();
        click(R.id.tab_trade, "J02 trade tab");
        Activity opened = open("J22 trade login");
        if (opened != null) close();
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
            System.out.println("[start]   (J17) article: " + shadowOf((WebView) top().findViewById(R.id.tv_content)).getLastLoadData().data);
            close();
        }
        click(R.id.global_quote_price_view, "J17 quote ticker");
        if (open("J17 quote detail from the ticker") != null) close();
        // J18: a teacher's avatar; without an app login the app asks for one first
        tap(teachers.getChildAt(0), "J18 teacher avatar");
        if (open("J18 log in (the app's prompt)") != null) signInForExpert();
        tap(teachers.getChildAt(0), "J18 teacher avatar");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_question)).setText("白银现在能追多吗？");
        showDialog(ask, "J18 ask a teacher");
        tap(ask.findViewById(R.id.tv_send_note), "J18 note sent");
        toast("J18");
        click(R.id.iv_goto_mynote, "J18 my notes icon");
        if (open("J18 my notes") != null) close();
        // J19
        click(R.id.iv_goto_strategy, "J19 strategies icon");
        if (open("J19 teachers' strategies") != null) {
            RecyclerView strategies = ((SuperRecyclerView) top().findViewById(R.id.list)).getRecyclerView();
            tap(rows(strategies, "J19 strategies", R.id.tv_look_more), "J19 a strategy's \"more\"");
            if (open("J19 strategy article") != null) {
                System.out.println("[start]   (J19) article: " + shadowOf((WebView) top().findViewById(R.id.tv_content)).getLastLoadData().data);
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
        toast("J20");
        tap(top().findViewById(R.id.rb_export_live), "J20 back to the live room");
        tap(top().findViewById(R.id.rb_investment_hall), "J20 investment hall again");
        rows(chats, "J20 chats", View.NO_ID);
    }

    /** J18's app login: the account stand-in has no users, so register through Login's "注册" (RegisterActivity). */
    private void signInForExpert() throws Exception {
        String phone = "13800000017";
        click(R.id.iv_right_action, "J18 register");
        if (open("J18 register") == null) return;
        ((EditText) top().findViewById(R.id.tv_phone_number)).setText(phone);
        click(R.id.btn_get_verify_code, "J18 code requested");
        ((EditText) top().findViewById(R.id.tv_verify_code)).setText(AccountEndpoints.codeFor(phone));
        ((EditText) top().findViewById(R.id.tv_password)).setText("gold1234");
        click(R.id.btn_register, "J18 registered");
        toast("J18");
        while (top() != null && !(top() instanceof MainActivity)) close();
        show("J18 signed in");
    }

    private void tap(View view, String job) throws Exception {
        if (view == null) throw new AssertionError(job + ": no such view on " + name(top()));
        view.performClick();
        settle();
        show(job);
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

    private static void toast(String job) {
        System.out.println("[start]   (" + job + ") toast: " + ShadowToast.getTextOfLatestToast());
    }

    private static void showDialog(Dialog dialog, String job) {
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        System.out.println("[start]   (" + job + ") dialog " + dialog.getClass().getSimpleName() + (dialog.isShowing() ? "" : " (closed)") + ": " + texts);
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

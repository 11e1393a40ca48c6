package com.nortevio.jd;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.jd.ui.SplashActivity;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.standin.TradeGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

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

    @Test
    public void start() throws Exception {
        // views that redraw every frame (the news marquee, spinners) would otherwise keep the looper busy for ever:
        // frames come every 16 ms of looper time, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HttpStandIn.start();
        TradeGateway.start();
        Application app = RuntimeEnvironment.getApplication();
        // the permissions that SplashActivity asks for, granted as a device user would
        ShadowApplication shadowApp = shadowOf(app);
        shadowApp.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int step = 0;
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(splash, step++);
        idle(2);
        show(splash, step++);
        if (splash.findViewById(R.id.vp_guide) != null) {
            // first run: the guide; its last page's button leads on
            ((ViewPager) splash.findViewById(R.id.vp_guide)).setCurrentItem(2);
            idle(1);
            show(splash, step++);
            splash.findViewById(R.id.btn_guide_start).performClick();
            idle(1);
        }
        Activity main = launchNext(shadowApp);
        if (main == null) {
            System.out.println("[start] " + name(splash) + (splash.isFinishing() ? " finished" : " stays") + "; nothing else started");
            return;
        }
        show(main, step++);
        if (main instanceof MainActivity) {
            for (int tab : new int[]{R.id.tab_home, R.id.tab_expert, R.id.tab_master_data, R.id.tab_me, R.id.tab_trade}) {
                main.findViewById(tab).performClick();
                idle(1);
                show(main, step++);
            }
            Activity opened = launchNext(shadowApp);
            if (opened != null) show(opened, step);
        }
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static Activity launchNext(ShadowApplication shadowApp) throws Exception {
        Intent next = shadowApp.getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, next).setup().get();
        idle(1);
        return activity;
    }

    private static String name(Activity a) {
        return a.getClass().getName();
    }

    private static void show(Activity activity, int step) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        StringBuilder shown = new StringBuilder();
        if (activity instanceof FragmentActivity && ((FragmentActivity) activity).getSupportFragmentManager().getFragments() != null) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f != null && f.isVisible()) shown.append(' ').append(f.getClass().getSimpleName());
            }
        }
        System.out.println("[start] screen " + step + ": " + name(activity) + (shown.length() > 0 ? " showing" + shown : ""));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("[start]   texts: " + texts);
        int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start]   saved " + png.getPath());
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

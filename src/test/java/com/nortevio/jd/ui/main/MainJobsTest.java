/*
 * Runs the whole app under Robolectric with the main looper paused, so time moves only when a test
 * idles the looper. Activities start through launch, which records each controller so that
 * tearDown can take every one through pause, stop and destroy. The advert test calls tearDown
 * itself between launches and then empties the list. The tests cover the first and second start,
 * tab switching and Back, two kinds of push, the advert dialog, the trade tab after a trade login
 * and a recreated alert screen. Several waits mix real sleeps with idling, which gives work on
 * other threads time to post back to the main looper.
 */
package com.nortevio.jd.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.nortevio.jd.R;
import com.nortevio.jd.receiver.getui.GetuiPushReceiver;
import com.nortevio.jd.ui.SplashActivity;
import com.nortevio.jd.ui.expert.ExpertFragment;
import com.nortevio.jd.ui.goldtrade.SmartHoldAlert;
import com.nortevio.jd.ui.goldtrade.sub.TransferFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferInFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferOutFragment;
import com.nortevio.jd.ui.guide.GuideFragment;
import com.nortevio.jd.ui.home.HomeFragment;
import com.nortevio.jd.ui.master.MasterDataFragment;
import com.nortevio.jd.widgets.AdvertisementDialog;
import com.nortevio.notification.Definition;
import com.nortevio.notification.NotificationType;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.standin.TradeGateway;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.send.Sign;
import com.nortevio.trade.network.CallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, the main screen and push, through the running app (JDApplication from the manifest). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MainJobsTest {

    @Before
    public void setUp() throws Exception {
        // views that redraw every frame (the news marquee, spinners) would otherwise keep the looper busy for ever:
        // frames come every 16 ms of looper time, as on a device
        ShadowChoreographer.setPaused(true);
        // With 16 ms frames, idling one second of looper time runs about 62 frame callbacks and
        // then returns.
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        HttpStandIn.start();
        // Granted before any activity starts, so code that checks these permissions finds them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Every activity a test starts, destroyed after it so that no bus, feed or advert registration outlives it. */
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its layout exists when this returns.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> controller : started) {
            // Each recorded activity is taken through the same calls in start order, whether or
            // not it has already finished.
            controller.pause().stop().destroy();
        }
    }

    private static void idle(int seconds) {
        // Runs every task due within the given span of looper time, delayed ones included, without
        // real time passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static String nextActivity(android.app.Activity from) {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // started activity or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideWhoseLastPageOpensMain_secondRunGoesStraightToMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Two seconds of looper time let the start screen's delayed work run before its content
        // fragment is read.
        idle(2);
        Fragment guide = splash.getSupportFragmentManager().findFragmentById(R.id.rl_fragment_content);
        assertTrue(guide instanceof GuideFragment);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) guide.getView().findViewById(R.id.vp_guide);
        // Index 2 is treated as the last guide page, the one whose start button is clicked next.
        pager.setCurrentItem(2);
        idle(1);
        splash.findViewById(R.id.btn_guide_start).performClick();
        idle(1);
        assertEquals(MainActivity.class.getName(), nextActivity(splash));

        // A second launch in the same test sees what the first run left behind, so it goes to
        // MainActivity without the guide.
        SplashActivity second = launch(SplashActivity.class, null);
        idle(2);
        assertEquals(MainActivity.class.getName(), nextActivity(second));
    }

    @Test
    public void tabsShowTheChosenFragmentAndHideTheOthers_backTwiceExits() {
        MainActivity main = launch(MainActivity.class, null);
        idle(1);
        main.findViewById(R.id.tab_expert).performClick();
        idle(1);
        // Only the three named fragment types are checked; any other fragment may be shown or
        // hidden.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ExpertFragment) assertFalse(f.isHidden());
            if (f instanceof HomeFragment || f instanceof MasterDataFragment) assertTrue(f.isHidden());
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly, so only the activity's own handler runs; no looper time
        // passes between the two presses.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse("the first Back only warns", main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void masterDataPushOpensTheTradingPlansTabWithItsUrl() {
        String url = "http://gssj.partner-b.example/gssj/detail.html?groupPlanCode=7";
        // The two extras together mark the launch as a master-data push and carry the page it
        // should open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(Definition.KEY_MASTER_DATA_URL, url)
                .putExtra(Definition.KEY_MAINACTIVITY_TYPE, NotificationType.MASTER_DATA.getValue());
        MainActivity main = launch(MainActivity.class, intent);
        idle(1);
        MasterDataFragment master = null;
        // If several match, the last one is kept; the assertion below needs at least one.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MasterDataFragment) master = (MasterDataFragment) f;
        }
        assertNotNull(master);
        assertFalse(master.isHidden());
        WebView web = (WebView) master.getView().findViewById(R.id.web_view);
        // startsWith rather than equals, so text appended after the pushed address still passes.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(url));
    }

    @Test
    public void noteReminderPushSetsTheExpertTabBadge() {
        MainActivity main = launch(MainActivity.class, null);
        // Read before any idling, so GONE is the badge's state straight after setup.
        View badge = main.findViewById(R.id.iv_badge_expert);
        assertEquals(View.GONE, badge.getVisibility());
        Bundle extras = new Bundle();
        extras.putInt("action", 10001);
        extras.putByteArray("payload", "{\"body\":{\"title\":\"t\",\"text\":\"a teacher answered\"},\"extra\":{\"dataType\":1}}"
                .getBytes(StandardCharsets.UTF_8));
        // The push is fed straight into the receiver's onReceive with the activity as context, the
        // action code and payload in the extras.
        new GetuiPushReceiver().onReceive(main, new Intent().putExtras(extras));
        idle(1);
        assertEquals(View.VISIBLE, badge.getVisibility());
    }

    @Test
    public void advertShowsForANewTopMessageAndNotAfterItsSecondShowing() throws Exception {
        // An 8 by 8 PNG written to a temp file gives the advert a local image address.
        File image = File.createTempFile("advert", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        HttpURLConnection post = (HttpURLConnection) new URL("http://jd.mobile-service.service.example/topMessage").openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(("{\"type\":\"1\",\"content\":\"ad\",\"imgUrl\":\"" + Uri.fromFile(image) + "\"}")
                .getBytes(StandardCharsets.UTF_8));
        // Reading the response code sends the request and waits for the reply; a 200 is required
        // before the launches start.
        assertEquals(200, post.getResponseCode());

        int shown = 0;
        // Three launches against one stored message; an expected count of 2 means that one of the
        // three must show no advert.
        for (int launch = 0; launch < 3; launch++) {
            // Reset so that getLatestDialog can only report a dialog from this launch.
            ShadowDialog.reset();
            launch(MainActivity.class, null);
            // Up to 100 rounds of 100 ms looper time plus 20 ms real sleep, about 10 s of looper
            // time and 2 s of real time, for the dialog to appear.
            for (int i = 0; i < 100 && !(ShadowDialog.getLatestDialog() instanceof AdvertisementDialog); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
            if (ShadowDialog.getLatestDialog() instanceof AdvertisementDialog) shown++;
            // The previous activity is destroyed before the next one starts, and emptying the list
            // keeps the @After pass from destroying it again.
            tearDown();
            started.clear();
        }
        assertEquals(2, shown);
    }

    @Test
    public void tradeTabFirstShownAfterATradeLoginFillsBothTransferPagesWithTheBank() throws Exception {
        // The gateway is started and the proxy initialised before signIn is sent.
        TradeGateway.start();
        TradeProxy.getInstance().initProxy();
        // A one-element array lets the anonymous callback set a result that the test method reads.
        final boolean[] signedIn = new boolean[1];
        TradeApi.signIn(new Sign("1000000001", "246810", "1111"), new CallBack<Result>() {
            @Override
            public void onSuccess(Result result) {
                // Only ret 0 counts as success; onError leaves the flag false, so the wait below
                // runs out and the assertion fails.
                signedIn[0] = result.ret == 0;
            }

            @Override
            public void onError(ErrorCode error) {
            }
        });
        // Up to 500 rounds of 20 ms, about 10 seconds, idling the main looper each round so that a
        // callback posted there runs.
        for (int i = 0; i < 500 && !signedIn[0]; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(signedIn[0]);
        // what the trade login saves
        SharedPreferenceUtil.getSharedPreference(RuntimeEnvironment.getApplication()).edit().putBoolean("trade_sign_in", true)
                .putString("bank_string_key", "中国工商银行(尾号:1234)").commit();
        try {
            MainActivity main = launch(MainActivity.class, null);
            idle(1);
            main.findViewById(R.id.tab_trade).performClick();
            idle(2);
            // Looked up by tag; its child fragments include the transfer pages, whose own children
            // are the transfer-in and transfer-out pages.
            Fragment trade = main.getSupportFragmentManager().findFragmentByTag("GoldTradeFragment");
            int filled = 0;
            for (Fragment page : trade.getChildFragmentManager().getFragments()) {
                if (!(page instanceof TransferFragment)) continue;
                for (Fragment transfer : page.getChildFragmentManager().getFragments()) {
                    if (!(transfer instanceof TransferInFragment) && !(transfer instanceof TransferOutFragment)) continue;
                    assertEquals("中国工商银行(尾号:1234)", ((TextView) transfer.getView().findViewById(R.id.tv_bank_info)).getText().toString());
                    filled++;
                }
            }
            // Exactly two transfer pages must show the saved bank string.
            assertEquals(2, filled);
        } finally {
            // the pages' trade queries are answered before the socket goes, so that no late timeout reaches another test
            for (int i = 0; i < 20; i++) {
                // Twenty rounds of 50 ms real sleep, about one second, each followed by running
                // what reached the main looper.
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            TradeProxy.getInstance().destroy();
        }
    }

    @Test
    public void smartAlertRecreatedAfterARotationKeepsOneTestPage() {
        Bundle state = new Bundle();
        // The first instance is built, its state saved into the bundle and then destroyed, as a
        // rotation does to the old activity.
        Robolectric.buildActivity(SmartHoldAlert.class).setup().saveInstanceState(state).pause().stop().destroy();
        // setup(state) restores from the saved bundle, so the fragments saved in it come back.
        ActivityController<SmartHoldAlert> controller = Robolectric.buildActivity(SmartHoldAlert.class).setup(state);
        // Recorded so tearDown destroys the recreated activity; the first instance was already
        // destroyed above.
        started.add(controller);
        // One fragment and one back-stack entry: restoring must not put a second test page on top
        // of the restored one.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, controller.get().getSupportFragmentManager().getBackStackEntryCount());
    }
}

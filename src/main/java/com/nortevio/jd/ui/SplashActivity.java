/*
 * Runs the launch screen: it asks for phone-state and storage permissions, closes if they are
 * refused, and otherwise sets up server, push and display settings, then waits one second. After
 * the wait it either shows the first-run guide or goes straight on via UIHelper.GotoMainActivity.
 * Moving on needs both the timer and the guide to be done, tracked by two flags set from the timer
 * and from guide or login events.
 */
package com.nortevio.jd.ui;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.guide.GuideFragment;
import com.nortevio.jd.ui.guide.GuideFragment5;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.jd.utils.DeviceTokenManager;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.belromex.library.provider.Domain;

public class SplashActivity extends BaseActivity {

    /**
     * A missing key reads as true, so changing this key's value makes every user see the guide
     * again.
     */
    private String firstUse = "first_use1.1.0";
    /**
     * Separate key that gates the one-time app_init log, independent of the guide key.
     */
    private String initialUse = "first_use";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flags are set before super.onCreate and before any
        // content view, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ApplyPermissions();
    }

    private void ApplyPermissions() {
        // Both permissions must be granted; a denial of either finishes the activity without
        // showing the layout.
        RxPermissions.getInstance(this)
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        setContentView(R.layout.activity_splash);
                        SetupServerConfig();
                        // The one-second wait starts only after permissions are granted, not at
                        // onCreate.
                        handler.postDelayed(runnable, 1000);
                    } else {
                        finish();
                    }
                });
    }

    private void SetupServerConfig() {
        Domain.setDOMAIN();
        String device_token = PushManager.getInstance().getClientid(this);
        DeviceTokenManager.saveDeviceToken(this, device_token);

        OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        OnlineConfigAgent.getInstance().setDebugMode(false);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int uiWidth = dm.widthPixels;
        int uiHeight = dm.heightPixels;
        // Only the screen height is persisted, under display_height, with a synchronous commit.
        SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putInt("display_height", uiHeight).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the pending runnable keeps it from pushing a fragment or starting an activity
        // after this activity is gone.
        handler.removeCallbacks(runnable);
    }

    /**
     * checkAndShowNextActivity proceeds only when both are true: timeup comes from the runnable,
     * and guideShown comes from the runnable for returning users or from guide or login events.
     */
    boolean timeup = false;
    boolean guideShown = false;
    Handler handler = new Handler();

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeup = true;

            // On a fresh install the key is absent and reads true, so GuideFragment is pushed and
            // the splash waits for an event to set guideShown.
            if (SharedPreferenceUtil.getSharedPreference(getApplicationContext()).getBoolean(firstUse, true)) {
                pushFragment(new GuideFragment());
            } else {
                guideShown = true;
                checkAndShowNextActivity();
            }
            //首次启动时统计一次
            if (SharedPreferenceUtil.getSharedPreference(getApplicationContext()).getBoolean(initialUse, true)) {
                Tracker.getInstance(getApplicationContext()).addLog(new LogData.Builder(getApplicationContext()).event("app_init"));
                // The key is written false right after logging, so app_init is recorded once
                // unless preferences are cleared.
                SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putBoolean(initialUse, false).commit();
            }
        }
    };

    private void checkAndShowNextActivity() {
        // For a first-time user the runnable sets only timeup and never calls this, so nothing
        // happens until a guide or login event sets guideShown.
        if (timeup && guideShown) {
            UIHelper.GotoMainActivity(this);
            // Zero animations make the switch immediate, and finish removes the splash from the
            // back stack.
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Subscribe
    public void onGuideLoginClick(GuideFragment5.GuideLoginEvent e) {
        // Opens login without marking the guide as seen; that happens only when onLoginSucceed
        // receives the success event.
        UIHelper.GotoLoginActivity(this);
    }

    @Subscribe
    public void onGuideButtonClick(GuideFragment5.GuideButtonEvent e) {
        // Writing false before moving on keeps the guide from showing on later launches.
        SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putBoolean(firstUse, false).commit();
        guideShown = true;
        checkAndShowNextActivity();
    }

    @Subscribe
    public void onLoginSucceed(LoginSuccessEvent e) {
        // A successful login counts as finishing the guide, exactly as the guide button does.
        SharedPreferenceUtil.getSharedPreference(getApplicationContext()).edit().putBoolean(firstUse, false).commit();
        guideShown = true;
        checkAndShowNextActivity();
    }
}

/*
 * Hosts the five top-level fragments in one container through FragmentSwitcher and drives them
 * from the bottom tab bar. selectTab does the tab switching: it guards the trade tab behind trade
 * login, marks the chosen button and visibility hint, and runs tab-specific work. Push intents
 * from onCreate and onNewIntent wait in pendingPush until onPostResume. Trade login results, trade
 * sign-out, badge and launch events from the bus lead back into selectTab, refreshBadges or a
 * dialog. The launch handler holds the home fragment from onCreate until onDestroy.
 */
package com.nortevio.jd.ui.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.services.checkUserInfo.ReLoginManager;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.common.LaunchActivityHandler;
import com.nortevio.jd.ui.expert.ExpertFragment;
import com.nortevio.jd.ui.goldtrade.GoldTradeFragment;
import com.nortevio.jd.ui.goldtrade.events.FirstEnterGoldTradeEvent;
import com.nortevio.jd.ui.goldtrade.events.MasterDataPushEvent;
import com.nortevio.jd.ui.goldtrade.events.TradeSignEvent;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.jd.ui.home.HomeFragment;
import com.nortevio.jd.ui.master.MasterDataFragment;
import com.nortevio.jd.ui.me.MeFragment;
import com.nortevio.jd.utils.DoubleClickExitHelper;
import com.nortevio.jd.widgets.AdvertisementDialog;
import com.nortevio.jd.widgets.FragmentSwitcher;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.notification.Definition;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationType;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.RxBus;
import com.squareup.otto.Subscribe;

/**
 * The main screen: five tabs (home, expert, trade, trading plans, me) switched by show/hide. The trade tab
 * needs a trade login first. Tab dots follow the has_new_* flags; Back twice leaves the app.
 */
public class MainActivity extends BaseActivity {
    /**
     * Each tab index is a position in both TAB_IDS and the switcher's fragment list, so these
     * three orders must agree.
     */
    public static final int TAB_HOME = 0, TAB_EXPERT = 1, TAB_TRADE = 2, TAB_MASTER_DATA = 3, TAB_ME = 4;
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_expert, R.id.tab_trade, R.id.tab_master_data, R.id.tab_me};

    private FragmentSwitcher switcher;
    private View tabContainer;
    private DoubleClickExitHelper exitHelper;
    /** Cleared by each trade login, so that the trade tab's first layout after it posts FirstEnterGoldTradeEvent. */
    private boolean tradeEntered;
    /** A push's intent, handled once the tabs' views exist. */
    private Intent pendingPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabContainer = findViewById(R.id.ll_tab_container);
        switcher = new FragmentSwitcher(getSupportFragmentManager(), R.id.fl_main_container);
        // Added in tab-index order, because getFragment(i) and switchToFragment(i) look fragments
        // up by that position.
        switcher.addFragment(new HomeFragment(), "HomeFragment");
        switcher.addFragment(new ExpertFragment(), "ExpertFragment");
        switcher.addFragment(new GoldTradeFragment(), "GoldTradeFragment");
        switcher.addFragment(new MasterDataFragment(), "MasterDataFragment");
        switcher.addFragment(new MeFragment(), "MeFragment");
        for (int i = 0; i < TAB_IDS.length; i++) {
            // Copied into a final local so each lambda captures its own index; the loop variable
            // could not be captured.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        exitHelper = new DoubleClickExitHelper(this);
        // Goes through selectTab, so all five buttons and visibility hints start in a matching
        // state.
        selectTab(TAB_HOME);
        // Paired with unregister() in onDestroy.
        LaunchActivityHandler.getInstance(getApplicationContext()).register(switcher.getFragment(TAB_HOME));
        LaunchActivityHandler.getInstance(getApplicationContext()).loadLaunchActivity();
        ReLoginManager.reLoginIfNeed(this);
        // The launching intent goes through the same deferred path as later push intents.
        pendingPush = getIntent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() current. pendingPush makes the next onPostResume handle this
        // intent.
        setIntent(intent);
        pendingPush = intent;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The badge flags are re-read on each resume, since they can change while another screen
        // is in front.
        refreshBadges();
        LaunchActivityHandler.getInstance(getApplicationContext()).launch();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (pendingPush != null) {
            Intent push = pendingPush;
            // Cleared before handling, so a later resume without a new intent does not replay the
            // same push.
            pendingPush = null;
            handlePush(push);
        }
    }

    @Override
    protected void onDestroy() {
        LaunchActivityHandler.getInstance(getApplicationContext()).unregister();
        super.onDestroy();
    }

    public void selectTab(int index) {
        // Tapping the trade tab without a trade login opens the login screen and leaves the
        // current tab. onActivityResult re-selects trade after a successful login.
        if (index == TAB_TRADE && !TradeHelper.isTradeLogin(this)) {
            UIHelper.GotoTradeLoginActivity(this);
            return;
        }
        switcher.switchToFragment(index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
            // Each fragment's visible hint follows the selection, so a fragment that reads the
            // hint knows whether its tab is in front.
            switcher.getFragment(i).setUserVisibleHint(i == index);
        }
        // tradeEntered starts false, so the first trade selection in this activity also posts the
        // event once trade login holds.
        if (index == TAB_TRADE && !tradeEntered) {
            tradeEntered = true;
            // the trade tab's pagers make their pages when the shown tab is first laid out: the event waits for that layout
            getSupportFragmentManager().executePendingTransactions();
            View trade = switcher.getFragment(TAB_TRADE).getView();
            trade.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed on the first callback, so the event is posted once per entry and not
                    // on every later layout.
                    trade.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    RxBus.getInstance().send(new FirstEnterGoldTradeEvent());
                }
            });
        } else if (index == TAB_MASTER_DATA) {
            ((MasterDataFragment) switcher.getFragment(TAB_MASTER_DATA)).loadHomePage();
        }
    }

    /**
     * Lets child fragments show or hide the bottom tab bar with View.VISIBLE, INVISIBLE or GONE.
     */
    public void setTabContainerVisibility(int visibility) {
        tabContainer.setVisibility(visibility);
    }

    private void handlePush(Intent intent) {
        // A master data push first selects that tab, which also loads its home page. It then posts
        // the push's URL on RxBus. Other pushes are read from the NotificationMessage extra
        // instead.
        if (intent.getIntExtra(Definition.KEY_MAINACTIVITY_TYPE, -1) == NotificationType.MASTER_DATA.getValue()) {
            selectTab(TAB_MASTER_DATA);
            RxBus.getInstance().send(new MasterDataPushEvent(intent.getStringExtra(Definition.KEY_MASTER_DATA_URL)));
            return;
        }
        NotificationMessage message = intent.getParcelableExtra(Definition.KEY_MESSAGE);
        // Only note and operation-suggestion reminders switch to the expert tab. Any other
        // message, or none, leaves the current tab.
        if (message != null && (message.type == NotificationType.NOTE_REMIND
                || message.type == NotificationType.OPERATION_SUGGESTION_REMIND)) {
            selectTab(TAB_EXPERT);
        }
    }

    private void refreshBadges() {
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(this);
        // The expert dot shows if any of the four flags is set; has_new_point alone is enough.
        // Trade and me each follow one flag, and a missing key counts as false.
        boolean expert = sp.getBoolean("has_new_note", false) || sp.getBoolean("has_new_strategy", false)
                || sp.getBoolean("has_new_point", false) || sp.getBoolean("has_new_live_chat", false);
        findViewById(R.id.iv_badge_expert).setVisibility(expert ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_badge_trade).setVisibility(sp.getBoolean("has_new_chat", false) ? View.VISIBLE : View.GONE);
        findViewById(R.id.iv_badge_me).setVisibility(sp.getBoolean("has_new_notice_for_visitor", false) ? View.VISIBLE : View.GONE);
    }

    @Subscribe
    public void onBadge(BadgeEvent event) {
        refreshBadges();
    }

    @Subscribe
    public void onTradeSign(TradeSignEvent event) {
        // On trade sign-out the activity leaves the trade tab only if it is showing. A sign-in
        // event changes nothing here.
        if (!event.isSignIn && switcher.getCurrentIndex() == TAB_TRADE) {
            selectTab(TAB_HOME);
        }
    }

    @Subscribe
    public void onLaunchActivity(LaunchActivityHandler.LaunchActivityEvent event) {
        // A new dialog is built for each event, so two events show two dialogs.
        AdvertisementDialog dialog = new AdvertisementDialog(this);
        dialog.setTopMessage(event.topMessage);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the stored login state decides. Clearing tradeEntered first
        // makes selectTab post the first-entry event again for the new session.
        if (requestCode == UIHelper.REQUEST_TRADE_LOGIN && TradeHelper.isTradeLogin(this)) {
            tradeEntered = false;
            selectTab(TAB_TRADE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back first steps back inside the trading plans page while it has history. Only
            // otherwise does it count toward the double-press exit.
            Fragment current = switcher.getFragment(switcher.getCurrentIndex());
            if (current instanceof MasterDataFragment && ((MasterDataFragment) current).canGoBack()) {
                ((MasterDataFragment) current).goBack();
            } else {
                exitHelper.onKeyDown_Back();
            }
            // Consumed in both cases, so the default Back handling never finishes the activity
            // directly.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

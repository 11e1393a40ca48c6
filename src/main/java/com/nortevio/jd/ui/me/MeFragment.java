/*
 * Shows the account screen: either a login prompt or the signed-in user's name, avatar and phone
 * state, plus an open-account entry, a debug-settings entry and a title-bar action. onCreate
 * registers on the event bus and an online-config listener, both released in onDestroy.
 * onCreateView inflates and binds the views, and onViewCreated installs the title action through
 * HomeRightActionAdapter. onResume re-reads login state, config and preferences on every return.
 * The click handlers mostly start other activities, while onExitClick clears user, trade, chat,
 * badge, live-room, device-token and permission state and posts events so other screens refresh.
 */
package com.nortevio.jd.ui.me;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.QueryUserResult;
import com.nortevio.im.ChatDao;
import com.nortevio.im.ChatUtils;
import com.nortevio.jd.R;
import com.nortevio.jd.config.UserPermissionHelper;
import com.nortevio.jd.ui.account.BindPhoneActivity;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.common.HomeRightActionAdapter;
import com.nortevio.jd.ui.dialog.OnTradeDialogClickListener;
import com.nortevio.jd.ui.dialog.TelServiceDialog;
import com.nortevio.jd.ui.expert.event.InvestmentHallRefreshDataEvent;
import com.nortevio.jd.ui.expert.event.LiveRefreshDataEvent;
import com.nortevio.jd.ui.goldtrade.events.UserLoginLogOutEvent;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.jd.ui.me.event.LogoutEvent;
import com.nortevio.jd.ui.me.feedback.FeedbackActivity;
import com.nortevio.jd.ui.quote.QuoteUtil;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.utils.DeviceTokenManager;
import com.nortevio.jd.utils.Util;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.trade.TradeProxy;
import com.nortevio.updateapp.UpdateManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;
import com.umeng.onlineconfig.UmengOnlineConfigureListener;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MeFragment extends BaseFragment {

    private static final String TAG = "MeFragment";

    /**
     * These fields are filled by MeFragment$$ViewBinder during ButterKnife.bind in onCreateView,
     * so they stay package-visible and are only usable while the view exists.
     */
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_user_info)
    RelativeLayout llUserInfo;
    @BindView(R.id.tv_exit)
    TextView exitTV;
    @BindView(R.id.sv_me)
    ScrollView mainScrollView;
    @BindView(R.id.user_avatar)
    ImageView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.rl_open_account)
    View openAccountButton;
    @BindView(R.id.tv_open_account_tip)
    TextView openAccountTip;
    @BindView(R.id.rl_invest_class)
    View investClassButton;
    @BindView(R.id.tv_feedback)
    TextView feedback;
    @BindView(R.id.tv_feedback_tip)
    TextView feedbackTip;
    @BindView(R.id.btn_edit_profile)
    Button nicknameBtn;
    @BindView(R.id.btn_bind_phone)
    Button bindPhoneBtn;
    @BindView(R.id.tv_phone_number)
    TextView phoneNumber;
    @BindView(R.id.rl_setting)
    RelativeLayout settingLayout;
    @BindView(R.id.rl_debug_setting)
    RelativeLayout debugSettingLayout;
    @BindView(R.id.me_title)
    TitleView title;

    /**
     * Created in getRightAction and nulled in onDestroyView; refreshRightAction dereferences it,
     * so it is only usable between view creation and view destruction.
     */
    private HomeRightActionAdapter rightActionAdapter;

    /**
     * Read from online config on each onResume and possibly replaced by the config listener;
     * onInvestClassClick passes it as the page url.
     */
    private String investClassUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bus registration lasts for the fragment's whole lifetime and is paired with the
        // unregister in onDestroy.
        BusProvider.getInstance().register(this);

        OnlineConfigAgent.getInstance().setOnlineConfigListener(new UmengOnlineConfigureListener() {
            @Override
            public void onDataReceived(JSONObject jsonObject) {
                // The listener only updates a URL that onResume has already set, and optString
                // falls back to the current value. For example, if the URL is X and the received
                // JSON lacks the key, it stays X.
                if (investClassUrl != null) {
                    investClassUrl = jsonObject.optString("jd.investment.class", investClassUrl);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment framework attaches the
        // returned view itself.
        View v = inflater.inflate(R.layout.fragment_me_main, container, false);
        // Locks the host activity to portrait each time this fragment's view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Binding must happen here, before onViewCreated and onResume touch title, llLogin and the
        // other bound fields.
        ButterKnife.bind(this, v);
        LogUtils.i("onViewCreated");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initYtxTitle();
        LogUtils.i("onViewCreated");
    }

    private void initYtxTitle() {
        // The action widget is added once per view creation, then refreshed so it reflects the
        // current account state immediately.
        title.addCustomActionView(getRightAction());
        refreshRightAction();
    }

    private View getRightAction() {
        // The adapter is built on the application context; its open-account callback still uses
        // getActivity() to launch the web page.
        rightActionAdapter =  new HomeRightActionAdapter(getActivity().getApplicationContext());
        rightActionAdapter.setListener(new HomeRightActionAdapter.OnClickRightActionListener() {
            @Override
            public void onOpenAccount(View view) {
                WebViewActivity.openAccount(getActivity());
            }
        });
        return rightActionAdapter.getRightActionWidget();
    }

    private void refreshRightAction() {
        rightActionAdapter.refresh();
    }

    @Override
    public void onResume() {
        LogUtils.i("onResume");
        super.onResume();
        // Rechecked on every resume, so a login or logout done in another screen is reflected when
        // the user returns here.
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            showMainView();
        } else {
            showLoginView();
        }
        // After the login layout is chosen, the open-account entry, config URL, title action and
        // debug entry are refreshed as well.
        showHideOpenAccount();
        String key = "jd.investment.class";
        investClassUrl = OnlineConfigAgent.getInstance().getConfigParams(getActivity(), key);
        refreshRightAction();
        regreshDebugSettingView();
    }

    private void regreshDebugSettingView() {
        // The preference defaults to false, so the debug entry stays hidden unless debug_setting
        // has been stored as true.
        boolean showDebugSetting = SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("debug_setting", false);
        if (showDebugSetting) {
            debugSettingLayout.setVisibility(View.VISIBLE);
        } else {
            debugSettingLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.login_tv)
    void onLoginClick(TextView textView) {
        startActivity(LoginActivity.getIntent(getActivity(), "me", ""));
    }

    @OnClick(R.id.register_tv)
    void onRegisterClick(TextView textView) {
        startActivity(RegisterActivity.getIntent(getActivity(), "me", ""));
    }

    @OnClick(R.id.rl_invest_class)
    void onInvestClassClick() {
        // Opens WebViewActivity in URL-loading mode on investClassUrl with sharing disabled; the
        // URL is whatever onResume or the config listener last stored.
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("type", WebViewActivity.DataType.LOAD_FROM_URL);
        intent.putExtra("url", investClassUrl);
        intent.putExtra("title", "投资课堂");
        intent.putExtra("can_share", false);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.rl_tel_service)
    void onTelServiceClick() {
        // The dialog only opens the dialer when the user confirms; ACTION_DIAL pre-fills the
        // number without placing the call, and the dialog is dismissed afterwards.
        TelServiceDialog dialog = new TelServiceDialog(getContext(), new OnTradeDialogClickListener() {
            @Override
            public void onConfirmClick(Dialog dialog) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                // NEW_TASK lets the dial intent start from the context returned by getContext().
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.rl_open_account)
    void onOpenAccountClick(View view) {
        WebViewActivity.openAccount(getActivity());
        // After the account page opens, an openacc_intention tracking event is logged with
        // sourceType set to me.
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", "me");
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).event("openacc_intention").append(param));
    }

    @OnClick(R.id.rl_setting)
    void onSettingClick() {
        startActivity(new Intent(getActivity(), SettingActivity.class));
    }

    @OnClick(R.id.rl_feedback)
    void onFeedBackClick(View view) {
        startActivity(new Intent(getActivity(), FeedbackActivity.class));
    }

    @OnClick(R.id.rl_check_update)
    void onCheckUpdateClick(View view) {
        UpdateManager.getInstance(getActivity()).checkUpdateWithParams(true, Util.getChannel(getActivity()), "1.1.0");
    }

    @OnClick(R.id.ll_about)
    void onAboutClick(View view) {
        startActivity(new Intent(getActivity(), AboutActivity.class));
    }

    @OnClick(R.id.btn_edit_profile)
    void onEditProfileClick(View view) {
        startActivity(new Intent(getActivity(), EditProfileActivity.class));
    }

    @OnClick(R.id.rl_debug_setting)
    void onDebugSettnigClick() {
        startActivity(new Intent(getActivity(), DebugSettingActivity.class));
    }

    @OnClick(R.id.tv_exit)
    void onExitClick(View view) {
        // Scrolls to the top before the layout switches to the shorter logged-out view.
        mainScrollView.fullScroll(ScrollView.FOCUS_UP);
        showLoginView();
        // The UI switches to the login view before the session is cleared, and the later clean-up
        // steps run against the logged-out session.
        UserHelper.getInstance(getActivity()).logout();
        Toast.makeText(getActivity(), "登录信息已清除", Toast.LENGTH_SHORT).show();

        TradeProxy.getInstance().close();

        TradeHelper.tradeSignOut(getActivity());
        QuoteUtil.removeCustomCategory(getActivity(), "");

        //退出登录 将自选的持久化也需要删除
        BusProvider.getInstance().post(new LogoutEvent());

        //退出去掉消息本地缓存
        ChatDao.getInstance().clear();
        ChatUtils.clearCsr(getActivity());

        Util.clearBadge(getActivity());
        // Local badges are cleared first, then a BadgeEvent for all badge types tells bus
        // subscribers to refresh their counts.
        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.ALL));
        MessageProxy.getInstance().syncCategoriesByTimestamp();
        //添加清楚直播房间数据
        Util.clearLiveRoom(getActivity());
        // Both refresh events carry true, so live and investment-hall screens reload after the
        // live-room cache is cleared.
        BusProvider.getInstance().post(new LiveRefreshDataEvent(true));
        BusProvider.getInstance().post(new InvestmentHallRefreshDataEvent(true));
        //清除device_token
        DeviceTokenManager.clearUser(getActivity());
        //清除权限
        UserPermissionHelper.clearPermission(getActivity());

        ChatHelper.getInstance(getActivity()).logout();
        // Run after the logout calls, so the open-account entry and title action are evaluated for
        // the logged-out state.
        showHideOpenAccount();
        refreshRightAction();
        // RxBus subscribers are notified separately from BusProvider subscribers, so both event
        // buses learn of the logout.
        RxBus.getInstance().send(new UserLoginLogOutEvent());
        ChatHelper.getInstance(getActivity()).logout();
    }

    @OnClick(R.id.btn_bind_phone)
    void onBindPhoneClick() {
        // Starts the bind-phone screen and records an add_phone analytics event.
        startActivity(BindPhoneActivity.getIntent(getActivity(), "", ""));
        MobclickAgent.onEvent(getActivity(), "add_phone");
    }

    private void showLoginView() {
        llLogin.setVisibility(View.VISIBLE);
        exitTV.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.GONE);
        // Resets the avatar to the default drawable so a previous user's picture does not remain
        // after logout.
        userAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.me_default_avatar));
        feedbackTip.setText("在使用时有任何疑问，请反馈给我们!");
    }

    private void getMobileMask() {
        // The username is the lookup key and jd is the server name passed to queryUserInfo.
        String userName = UserHelper.getInstance(getActivity()).getUser().getUsername();
        String server = "jd";
        //用户名直接使用user name
        ApiFactory.getOpenApi().
                queryUserInfo(userName, server)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(QueryUserResult queryUserResult) {

                        // The placeholder text set in showMainView is replaced only when a
                        // non-empty mask arrives; an error or empty mask leaves the placeholder.
                        if (!TextUtils.isEmpty(queryUserResult.mobileMask)) {
                            phoneNumber.setText(queryUserResult.mobileMask);
                        }
                    }
                });

    }

    private void showMainView() {
        llLogin.setVisibility(View.GONE);
        exitTV.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.VISIBLE);
        userName.setText(UserHelper.getInstance(getActivity()).getUser().getNickname());
        // With a bound phone, the placeholder text shows first and the masked number replaces it
        // once getMobileMask returns; otherwise the bind button is shown.
        if (UserHelper.getInstance(getActivity()).getUser().hasPhone()) {
            bindPhoneBtn.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.VISIBLE);
            phoneNumber.setText("手机号码已绑定");
            getMobileMask();
        } else {
            bindPhoneBtn.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.GONE);
        }
        String imgUrl = UserHelper.getInstance(getActivity()).getUser().getImgUrl();
        // Picasso shows the default avatar as a placeholder while loading; with an empty URL the
        // current image is left as it is.
        if (!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(getActivity()).load(imgUrl).placeholder(R.drawable.me_default_avatar).into(userAvatar);
        }
        feedbackTip.setText("在使用时有任何疑问，请反馈给我们!");
    }

    private boolean hideOpenAccount = false;

    private void showHideOpenAccount() {
        // The entry is hidden when the user has either an active account or a trade account, and
        // shown only when neither holds.
        hideOpenAccount = UserHelper.getInstance(getActivity().getApplicationContext()).isActiveAccount()
                || UserHelper.getInstance(getActivity().getApplicationContext()).isTradeAccount();
        if (hideOpenAccount) {
            openAccountButton.setVisibility(View.GONE);
        } else {
            openAccountButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This callback can arrive before the view exists, when the bound fields and
        // rightActionAdapter are still unset, so the refresh is skipped then.
        if (getView() != null) {
            refreshRightAction();
            showHideOpenAccount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Removes the config listener registered in onCreate so it no longer writes into this
        // fragment.
        OnlineConfigAgent.getInstance().removeOnlineConfigListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with the view; a new adapter is created the next time onViewCreated runs.
        rightActionAdapter = null;
    }
}

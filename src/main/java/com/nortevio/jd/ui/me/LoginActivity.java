/*
 * Screen that signs a user in either with an account and password or through social platforms
 * driven by a ShareSDKHandler. onCreate sets up the SDK, title bar and inputs, and a text watcher
 * enables the login button only while both fields hold text. A login click checks the password
 * length and connectivity, then calls the login API on an IO thread and handles the Result on the
 * main thread. On success it stores the account name, logs a tracking event and calls the static
 * loginSuccess, which saves the user and token, resets API setup and posts refresh and login
 * events. onDestroy releases the request, the SDK and the dialog.
 */
package com.nortevio.jd.ui.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.activeandroid.util.Log;
import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.jd.R;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.ui.account.BindPhoneActivity;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.expert.event.InvestmentHallRefreshDataEvent;
import com.nortevio.jd.ui.expert.event.LiveRefreshDataEvent;
import com.nortevio.jd.ui.goldtrade.events.UserLoginLogOutEvent;
import com.nortevio.jd.ui.me.Utils.ShareSDKHandler;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.jd.ui.quote.QuoteUtil;
import com.nortevio.jd.utils.DeviceTokenManager;
import com.nortevio.jd.utils.Util;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.igexin.sdk.PushManager;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginActivity extends BaseActivity implements ShareSDKHandler.ShareSDKHandlerListener {

    /**
     * Filled by LoginActivity$$ViewBinder and nulled when its unbinder runs.
     */
    @BindView(R.id.tv_account) EditText accountET;
    @BindView(R.id.tv_password) EditText passwordET;
    @BindView(R.id.tv_tip) TextView tipTV;
    @BindView(R.id.btn_login) Button loginBtn;

    /**
     * Shared instance taken in initShareHandler, with this activity set as its listener for the
     * social login callbacks.
     */
    private ShareSDKHandler shareSDKHandler;
    /**
     * Holds the password login request started last, cancelled in unSubscribe.
     */
    private Subscription subscription;
    /**
     * Created in initView and made non-cancelable, so the user cannot dismiss it while a request
     * runs.
     */
    private ProgressDialog progressDialog;
    /**
     * The source keys serve both as intent extra names and as tracking parameter keys.
     */
    private static final String FROM_REGISTER = "from_register";
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SOURCE_ID = "sourceId";

    /**
     * A login_intention tracking event is logged every time this is called, whether or not the
     * intent is then started.
     */
    public static Intent getIntent(Context context, String sourceType, String sourceId){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        HashMap<String, String> param = new HashMap<>();
        param.put(SOURCE_TYPE, sourceType);
        param.put(SOURCE_ID, sourceId);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event("login_intention").append(param));
        return intent;
    }

    /**
     * Same as getIntent, plus FROM_REGISTER set to true, which hides the register action in
     * initTitle and makes onRightClick do nothing.
     */
    public static Intent getIntentFromRegister(Context context, String sourceType, String sourceId){
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        intent.putExtra(FROM_REGISTER, true);
        HashMap<String, String> param = new HashMap<>();
        param.put(SOURCE_TYPE, sourceType);
        param.put(SOURCE_ID, sourceId);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event("login_intention").append(param));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The SDK is initialized here and stopped in onDestroy.
        initShareHandler();
        showLastLoginPlatform(this);
        initTitle();
        initView();
    }

    private void initTitle(){
        ((TextView) findViewById(R.id.tv_title)).setText("登录");
        ((ImageView) findViewById(R.id.iv_left_action)).setImageResource(R.drawable.ic_action_previous_item);

        // The register action is shown only when the screen was not opened from registration.
        if(!getIntent().getBooleanExtra(FROM_REGISTER, false)) {
            findViewById(R.id.tv_right_action).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right_action)).setText("注册");
            ((TextView) findViewById(R.id.tv_right_action)).setTextColor(getResources().getColor(R.color.me_orange));
            ((TextView) findViewById(R.id.tv_right_action)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_middle));
            findViewById(R.id.tv_right_action).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    private void initView(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Prefills the account saved by handleLogin after a successful password login; an empty
        // string is used when none was saved.
        accountET.setText(SharedPreferenceUtil.getSharedPreference(this).getString("last_login_name", ""));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkConditions();
            }
        };
        // The watcher is attached after the account is prefilled, so the prefill itself does not
        // run checkConditions and the button keeps its layout state until the first edit.
        accountET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
    }

    private void initShareHandler(){
        ShareSDK.initSDK(this);
        shareSDKHandler = ShareSDKHandler.getInstance(this);
        shareSDKHandler.setShareSDKHandlerListener(this);
    }

    private void showLastLoginPlatform(Context context) {
        String lastLoginPlatform = SharedPreferenceUtil.getSharedPreference(context).getString("last_login_platform", "");
        // Only the three listed values produce a toast; empty or any other value shows nothing.
        if (!lastLoginPlatform.equals("")) {
            if (lastLoginPlatform.equals("sina")) {
                Toast.makeText(context, "您上次选择了微博登录", Toast.LENGTH_LONG).show();
            } else if (lastLoginPlatform.equals("qq")) {
                Toast.makeText(context, "您上次选择了QQ登录", Toast.LENGTH_LONG).show();
            } else if (lastLoginPlatform.equals("wechat")) {
                Toast.makeText(context, "您上次选择了微信登录", Toast.LENGTH_LONG).show();
            }
        }
    }

    @OnClick(R.id.iv_left_action)
    public void onLeftClick(View view){
        finish();
    }

    @OnClick(R.id.iv_right_action)
    public void onRightClick(View view){
        // Same guard as initTitle, so the hidden action cannot open registration.
        if(!getIntent().getBooleanExtra(FROM_REGISTER, false)) {
            String sourceType = getIntent().getStringExtra(SOURCE_TYPE);
            String sourceId = getIntent().getStringExtra(SOURCE_ID);
            startActivity(RegisterActivity.getIntentFromLogin(this, sourceType, sourceId));
        }
    }

    @OnClick(R.id.tv_reset_password)
    public void onResetPasswordClick(View view){
        startActivity(ResetPasswordActivity.getIntent(this));
    }

    @OnClick(R.id.btn_login)
    public void onLoginClick(View view){
        // The length check runs first: a five-character password such as "12345" shows a toast and
        // sends no request.
        if(passwordET.getText().toString().length() < 6){
            Toast.makeText(this, "密码不少于6位", Toast.LENGTH_SHORT).show();
        }else if (!NetworkUtil.isNetworkConnected(this)){
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
        }else{
            Observer<Result<LoginResult>> observer = new Observer<Result<LoginResult>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // Every error, not only a timeout, shows the timeout message and hides the
                    // dialog.
                    Toast.makeText(LoginActivity.this, "登录超时，请重试", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }

                @Override
                public void onNext(Result<LoginResult> loginResultResult) {
                    handleLogin(loginResultResult);
                }
            };
            progressDialog.setMessage("登录中..");
            progressDialog.show();
            // Runs the request on an IO thread and delivers the result on the main thread, so
            // handleLogin can touch views.
            subscription = ApiFactory.getJryApi()
                    .login(accountET.getText().toString(), passwordET.getText().toString(), "1.1.0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    private void handleLogin(Result<LoginResult> loginResultResult) {
        // The dialog is dismissed first so it closes on both success and failure.
        progressDialog.dismiss();
        if (loginResultResult.isSucces()) {
            SharedPreferenceUtil.saveString(this, "last_login_name", accountET.getText().toString());
            // Clearing the platform means showLastLoginPlatform shows no toast on the next visit
            // after a password login.
            SharedPreferenceUtil.saveString(this, "last_login_platform", "");
            Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
            String sourceType = getIntent().getStringExtra(SOURCE_TYPE);
            String sourceId = getIntent().getStringExtra(SOURCE_ID);
            HashMap<String,String> param = new HashMap<String, String>();
            param.put(SOURCE_TYPE, sourceType);
            param.put(SOURCE_ID, sourceId);
            Tracker.getInstance(this).addLog(new LogData.Builder(this).event("login_done").append(param));
            // Account and password are read from the fields again, with the user and token taken
            // from the result's datas.
            loginSuccess(this, accountET.getText().toString(), passwordET.getText().toString(), loginResultResult.datas.user,loginResultResult.datas.token);
        } else {
            // On failure the server's msg is shown and the password is cleared; that text change
            // runs checkConditions, which disables the login button.
            Toast.makeText(this, loginResultResult.msg, Toast.LENGTH_SHORT).show();
            tipTV.setVisibility(View.VISIBLE);
            passwordET.setFocusable(true);
            passwordET.setText("");
        }
    }

    @OnClick(R.id.login_weibo)
    public void onWeiboLoginClick(View view){
        shareSDKHandler.sinaWeiboLogin();
    }

    @OnClick(R.id.login_qq)
    public void onQQLoginClick(View view){
        shareSDKHandler.qqLogin();
    }

    @OnClick(R.id.login_wechat)
    public void onWechatLoginClick(View view){
        shareSDKHandler.wechatLogin();
    }

    @OnTouch(R.id.ll_login_layout)
    public boolean onBlankClick(View view, MotionEvent event) {
        hideSoftKeyboard();
        // Returning false leaves the touch unconsumed, so the layout still receives it after the
        // keyboard is hidden.
        return false;
    }

    private void checkConditions(){
        String account = accountET.getText().toString();
        String password = passwordET.getText().toString();
        // TextUtils.isEmpty treats null and zero length as empty, so a single space still counts
        // as content and enables the button.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            loginBtn.setBackgroundResource(R.drawable.me_button_normal);
            loginBtn.setEnabled(true);
        } else {
            loginBtn.setBackgroundResource(R.drawable.me_button_unable);
            loginBtn.setEnabled(false);
        }
    }

    /**
     * Static and driven only by its arguments, so it works with any Context; it saves the user,
     * token and password, then resets the domain and API factory before posting badge, refresh and
     * login events.
     */
    public static void loginSuccess(Context context, String account, String password, User user,String token){
        UserHelper.getInstance(context).saveUser(user);
        UserHelper.getInstance(context).putString(UserHelper.TOKEN, token);
        UserHelper.getInstance(context).setPassword(password);
        MessageProxy.getInstance().syncCategories();
        Domain.setDOMAIN();
        ApiFactory.clear();
        Util.clearBadge(context);
        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.ALL));
        BusProvider.getInstance().post(new LiveRefreshDataEvent(true));
        BusProvider.getInstance().post(new InvestmentHallRefreshDataEvent(true));
        // The push SDK's client id is stored as the device token.
        String device_token = PushManager.getInstance().getClientid(context);
        LogUtils.i(account + "------------");
        DeviceTokenManager.saveDeviceToken(context, device_token);
        QuoteUtil.removeCustomCategory(context, "");
        BusProvider.getInstance().post(new LoginSuccessEvent());
        RxBus.getInstance().send(new UserLoginLogOutEvent());
        // The application instance is used here rather than the passed context.
        ChatHelper.getInstance(JDApplication.getInstance()).RegisterOrLogin(user.getHXID(), token, null);
    }

    @Subscribe
    public void onLoginEvent(final LoginSuccessEvent event){
        // A user without a phone is sent to BindPhoneActivity first; in both cases the activity
        // then finishes.
        if(!UserHelper.getInstance(this).getUser().hasPhone()){
            startActivity(BindPhoneActivity.getIntentWithSSO(this, "thirdParty", ""));
            finish();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
        // Cancels any pending password login so its callbacks do not reach a destroyed activity.
        unSubscribe();
        progressDialog.dismiss();
    }

    private void unSubscribe(){
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // The handler's own subscriptions are released every time, whether or not a password login
        // was made.
        shareSDKHandler.unSubscription();
    }

    @Override
    public void onLoading(Platform platform) {
        Log.d("LoginActivity", "onLoading");
        progressDialog.setMessage("请稍等");
        progressDialog.show();
    }

    @Override
    public void onSuccess(Result<LoginResult> loginResultResult) {
        Log.d("LoginActivity", "onSuccess");
        progressDialog.dismiss();
        // Checks the user stored in UserHelper; only when it has no phone does this open
        // BindPhoneActivity and finish, otherwise the screen stays open here.
        if(!UserHelper.getInstance(this).getUser().hasPhone()){
            startActivity(BindPhoneActivity.getIntentWithSSO(this, "thirdParty", ""));
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        Log.d("LoginActivity", "onError");
        // Only hides the dialog; msg is logged nowhere and not shown to the user.
        progressDialog.dismiss();
    }
}

/*
 * Links a phone number to the current user: the user requests an SMS verification code, then
 * submits phone, code and password together with the stored login token. Three static factories
 * build the launch intent with a view-type extra and log a tracking event, and on creation that
 * view type selects the title and which tips and buttons show. A shared TextWatcher enables the
 * confirm button only while all three inputs are non-empty. Requesting a code starts a 60-second
 * countdown on its button, which resetTimer restores on failure or when time runs out. Both
 * requests run on the io scheduler and report on the main thread, and onDestroy releases the
 * subscriptions, timer and dialog.
 */
package com.nortevio.jd.ui.account;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.tools.CheckUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.widgets.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.exception.ResponseError;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Keys for the intent extras written by the factories; SOURCE_TYPE is read back when a bind
     * succeeds, for tracking.
     */
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SOURCE_ID = "sourceId";

    @BindView(R.id.rl_left_action)
    View leftActionView;

    @BindView(R.id.iv_succees)
    TextView succeesTV;

    @BindView(R.id.iv_left_action)
    View leftImageView;

    @BindView(R.id.tv_tip_one)
    TextView tipOne;

    @BindView(R.id.tv_tip_two)
    TextView tipTwo;

    @BindView(R.id.tv_phone_number)
    EditText phoneNumberET;

    @BindView(R.id.tv_verify_code)
    EditText verifyCodeET;

    @BindView(R.id.btn_get_verify_code)
    TextView getVerifyCode;

    @BindView(R.id.tv_password)
    EditText passwordET;

    @BindView(R.id.tv_tip_three)
    TextView tipThree;

    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    @BindView(R.id.btn_skip)
    Button skipBtn;

    /**
     * Kept so onDestroy can unsubscribe pending requests; each click replaces the previous
     * subscription.
     */
    private Subscription codeSubscription;
    private Subscription confirmSubscription;
    private ProgressDialog progressDialog;

    /**
     * A new timer is created on each code request; resetTimer cancels the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Extra key and its three values; an intent without the extra is treated as value 1, the
     * default view.
     */
    private static String VIEW_TYPE = "view_type";
    private static int BIND_PHONE_VIEW_DEFAULT = 1;
    private static int BIND_PHONE_VIEW_FROM_SSO = 2;
    private static int BIND_PHONE_VIEW_FROM_FANGKE = 3;

    /**
     * Default view; the bindphone_intention event with sourceType is logged when the intent is
     * built, not when the screen opens.
     */
    public static Intent getIntent(Context context, String sourceType, String sourceId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(VIEW_TYPE, BIND_PHONE_VIEW_DEFAULT);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", sourceType);
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("bindphone_intention")
                .append(param));
        return intent;
    }

    /**
     * SSO view: shows the success mark, first tip and skip button, and blocks going back.
     */
    public static Intent getIntentWithSSO(Context context, String sourceType, String sourceId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(VIEW_TYPE, BIND_PHONE_VIEW_FROM_SSO);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", sourceType);
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("bindphone_intention")
                .append(param));
        return intent;
    }

    /**
     * FangKe view: changes the title, shows the third tip and relabels confirm and the password
     * hint.
     */
    public static Intent getIntentWithFangKe(Context context, String sourceType, String sourceId) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(VIEW_TYPE, BIND_PHONE_VIEW_FROM_FANGKE);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", sourceType);
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("bindphone_intention")
                .append(param));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Binding must happen before initTitle and initView, since both use the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    /**
     * The dialog is not cancellable, so it stays up while a bind request is pending. The bind
     * observer's callbacks dismiss it, and onDestroy dismisses it as well.
     */
    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Read again here as in initTitle; the view type is not stored in a field.
        int viewType = getIntent().getIntExtra(VIEW_TYPE, BIND_PHONE_VIEW_DEFAULT);
        if (BIND_PHONE_VIEW_FROM_FANGKE == viewType) {
            showFangKeBindPhoneView();
        } else if (BIND_PHONE_VIEW_FROM_SSO == viewType) {
            showSSOBindPhoneView();
        } else {
            showDefaultBindPhoneView();
        }

        // One watcher serves all three inputs, so an edit to any of them re-checks all three.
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

        phoneNumberET.addTextChangedListener(textWatcher);
        verifyCodeET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
    }

    /**
     * Enables confirm only when phone, password and code are all non-empty, e.g. phone and
     * password filled but code empty gives the unable background and a disabled button; it runs
     * only after an edit.
     */
    private void checkConditions() {
        String phoneNumber =  phoneNumberET.getText().toString();
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCode)) {
            confirmBtn.setBackgroundResource(R.drawable.me_button_normal);
            confirmBtn.setEnabled(true);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.me_button_unable);
            confirmBtn.setEnabled(false);
        }
    }

    protected void showDefaultBindPhoneView() {
        succeesTV.setVisibility(View.GONE);
        tipOne.setVisibility(View.GONE);
        tipTwo.setText("请填写手机号码，投资顾问将在1分钟内给您回电。");
        skipBtn.setVisibility(View.GONE);
    }

    private void showFangKeBindPhoneView() {
        succeesTV.setVisibility(View.GONE);
        tipOne.setVisibility(View.GONE);
        tipTwo.setText("已有账号请登录后，联系您的专属客服");
        tipThree.setVisibility(View.VISIBLE);
        skipBtn.setVisibility(View.GONE);
        confirmBtn.setText("确定");
        passwordET.setHint("请设置App密码（6-18位）");
    }

    protected void showSSOBindPhoneView() {
        succeesTV.setVisibility(View.VISIBLE);
        tipOne.setVisibility(View.VISIBLE);
        tipTwo.setText("为了给您提供更专业的服务,手机号要留对哦");
        skipBtn.setVisibility(View.VISIBLE);
        // The back arrow is hidden and its container disabled; with handleBack ignoring back in
        // this view, skip or a successful bind are the ways off the screen.
        leftImageView.setVisibility(View.INVISIBLE);
        leftActionView.setEnabled(false);
    }

    private void initTitle() {
        int viewType = getIntent().getIntExtra(VIEW_TYPE, BIND_PHONE_VIEW_DEFAULT);
        if (viewType == BIND_PHONE_VIEW_FROM_FANGKE) {
            ((TextView) findViewById(R.id.tv_title)).setText("给我回电");
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText("绑定手机号");
        }
        // Looked up directly rather than through the bound leftImageView field, which has the same
        // id.
        ImageView imageView = (ImageView) findViewById(R.id.iv_left_action);
        imageView.setImageResource(R.drawable.ic_action_previous_item);
    }

    @OnClick(R.id.btn_get_verify_code)
    public void onGetVerifyCodeClicked(View v) {
        // Checks run in order: empty, mobile format via CheckUtil, then connectivity, each
        // stopping with a toast before anything is disabled.
        if (TextUtils.isEmpty(phoneNumberET.getText())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!CheckUtil.isMobileNum(phoneNumberET.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and the countdown started before the request, so repeat taps
        // cannot send a second request while it is pending.
        getVerifyCode.setEnabled(false);

        // 60 seconds with one-second ticks; the label shows whole seconds left, e.g. 45300 ms
        // remaining gives 45.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                // When the countdown ends the button is restored so a new code can be requested.
                resetTimer();
            }
        }.start();

        String phoneNumber = phoneNumberET.getText().toString();
        String type = "bindPhone";
        Observer<Result> observer = new Observer<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BindPhoneActivity.this, "网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                // Any request error resets the countdown so the user can retry at once.
                resetTimer();
            }

            @Override
            public void onNext(Result result) {
                // On success the countdown keeps running; otherwise the server message is shown
                // and the countdown reset only if isSucces() also reports false.
                if (result.success) {
                    Toast.makeText(BindPhoneActivity.this, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindPhoneActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    if (!result.isSucces()) {
                        resetTimer();
                    }
                }
            }
        };
        // subscribeOn io and observeOn the main thread let the observer update views and show
        // toasts directly.
        codeSubscription = ApiFactory.getJryApi().getBindPhoneVerifyCode(phoneNumber, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @OnClick(R.id.btn_confirm)
    public void onBindConfirmClicked(View v) {
        // A password shorter than 6 characters stops here; the non-empty checks have already been
        // enforced by the disabled confirm button.
        if (passwordET.getText().toString().length() < 6) {
            Toast.makeText(this, "密码不得少于6位，且必须包含数字、字母、符号混合", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog stays up until the observer's onError or onNext dismisses it.
        progressDialog.setMessage("请稍等");
        progressDialog.show();

        // The token and inputs are read at click time and captured as finals for the observer.
        final String token = UserHelper.getInstance(this).getToken();
        final String phoneNumber = phoneNumberET.getText().toString();
        final String verifyCode = verifyCodeET.getText().toString();
        final String password = passwordET.getText().toString();
        Observer<LoginResult> observer = new Observer<LoginResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // For a ResponseError, its msg, or a fixed fallback when absent, is parsed as a
                // LoginResult; if parsing fails loginMsg stays null and the raw text is shown.
                // Other errors show no toast but still reset.
                if (e instanceof ResponseError) {
                    ResponseError error = ((ResponseError) e);
                    String msg = error.msg.or("系统异常");
                    Gson gson = new Gson();
                    LoginResult loginMsg = null;
                    try {
                        loginMsg = gson.fromJson(msg, LoginResult.class);
                    } catch (JsonParseException ignored) {
                    }
                    // This specific server code gets a fixed message telling the user to log in
                    // instead.
                    if (loginMsg != null && "Phone has bound same platform".equals(loginMsg.code)) {
                        Toast.makeText(BindPhoneActivity.this, "该手机号已绑定，请直接登录", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(BindPhoneActivity.this, loginMsg != null && loginMsg.msg != null ? loginMsg.msg : msg, Toast.LENGTH_SHORT).show();
                    }
                }
                // The countdown is reset and the code cleared, so a fresh code must be requested
                // before retrying.
                resetTimer();
                verifyCodeET.setText("");
                progressDialog.dismiss();
            }

            @Override
            public void onNext(LoginResult result) {
                // On success a tracking event with the launch intent's sourceType is logged, then
                // LoginActivity.loginSuccess receives the phone, password, and the user and token
                // from the result.
                progressDialog.dismiss();
                HashMap<String, String> param = new HashMap<>();
                param.put("sourceType", getIntent().getStringExtra(SOURCE_TYPE));
                Tracker.getInstance(BindPhoneActivity.this).addLog(new LogData.Builder(BindPhoneActivity.this)
                        .event("bindphone_intention")
                        .append(param));
                LoginActivity.loginSuccess(BindPhoneActivity.this, phoneNumber, password, result.user, result.token);
                ToastUtil.showToast(BindPhoneActivity.this, "绑定成功");
            }
        };
        confirmSubscription = ApiFactory.getJryApi().bindPhone(token, phoneNumber, verifyCode, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * The screen closes when a LoginSuccessEvent is delivered to this subscriber, not in onNext.
     */
    @Subscribe
    public void onLoginEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void handleBack() {
        // In the SSO view back is ignored; every other view uses the base behaviour.
        int viewType = getIntent().getIntExtra(VIEW_TYPE, BIND_PHONE_VIEW_DEFAULT);
        if (BIND_PHONE_VIEW_FROM_SSO != viewType) {
            super.handleBack();
        }
    }

    @OnTouch(R.id.ll_bind_mobile_layout)
    public boolean onBlankClick(View v, MotionEvent event) {
        // Touching the blank layout hides the keyboard; returning false leaves the touch
        // unconsumed.
        hideSoftKeyboard();
        return false;
    }

    @OnClick(R.id.iv_left_action)
    public void onLeftClick(View v) {
        finish();
    }

    @OnClick(R.id.btn_skip)
    public void onSkipClick() {
        finish();
    }

    /**
     * Restores the button label and enabled state, and cancels the timer when one has been
     * started.
     */
    private void resetTimer() {
        getVerifyCode.setText("获取验证码");
        getVerifyCode.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Each subscription is null until its request has been made once.
     */
    private void unsucscribe() {
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (confirmSubscription != null) {
            confirmSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests are unsubscribed and the countdown cancelled, so their callbacks no
        // longer run after destruction; the dialog is dismissed if it is still showing.
        unsucscribe();
        resetTimer();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}

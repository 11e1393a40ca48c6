/*
 * Runs the registration screen: three text fields gate the register button, a verification-code
 * request starts a 60-second countdown on its button, and a register request saves the phone
 * number, logs the outcome and hands the new session to LoginActivity. Both requests go through
 * ApiFactory on an IO thread with results delivered on the main thread. Their Subscriptions, the
 * CountDownTimer and the ProgressDialog are kept in fields so onDestroy can cancel and dismiss
 * them. The starting Intent carries the source type and id used in tracking, plus a flag saying
 * whether the user came from the login screen.
 */
package com.nortevio.jd.ui.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Register;
import com.nortevio.data.Result;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.jd.utils.Util;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.CheckUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegisterActivity extends BaseActivity {
    private static final String SOURCE_TYPE = "sourceType";
    private static final String SOURCE_ID = "sourceId";
    private static final String FROM_LOGIN = "from_login";

    /**
     * Builds the launch Intent and logs a register_intention event with the source type and id, so
     * each call records one event even if the Intent is never started.
     */
    public static Intent getIntent(Context context, String sourceType, String sourceId) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", sourceType);
        param.put("sourceId", sourceId);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event("register_intention").append(param));
        return intent;
    }

    /**
     * Same as getIntent but sets FROM_LOGIN, so initTitle skips showing the right-hand text action
     * and onRightClick does nothing.
     */
    public static Intent getIntentFromLogin(Context context, String sourceType, String sourceId) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(SOURCE_TYPE, sourceType);
        intent.putExtra(SOURCE_ID, sourceId);
        intent.putExtra(FROM_LOGIN, true);
        HashMap<String, String> param = new HashMap<>();
        param.put("sourceType", sourceType);
        param.put("sourceId", sourceId);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event("register_intention").append(param));
        return intent;
    }

    @BindView(R.id.tv_phone_number)
    EditText phoneNumberET;
    @BindView(R.id.btn_get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.tv_verify_code)
    EditText verifyCodeET;
    @BindView(R.id.tv_password)
    EditText passwordET;
    @BindView(R.id.cb_allow_contact)
    CheckBox allowContactCB;
    @BindView(R.id.btn_register)
    Button registerBtn;

    /**
     * Replaced on each accepted verify-code click; while it runs the verify-code button stays
     * disabled, so only one countdown is active at a time.
     */
    private CountDownTimer countDownTimer;
    private ProgressDialog progressDialog;
    /**
     * Both stay null until the matching request is made, which is why unSubscribe checks them.
     */
    private Subscription codeSubscription;
    private Subscription registerSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initTitle();
        initView();
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back cannot dismiss it while the register request is pending; onNext
        // and onError dismiss it.
        progressDialog.setCancelable(false);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit in any of the three fields, including code-driven ones
                // such as clearing the code after a failed register.
                checkConditions();
            }
        };

        phoneNumberET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
        verifyCodeET.addTextChangedListener(textWatcher);
    }

    private void checkConditions() {
        String phoneNumber = phoneNumberET.getText().toString();
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString();
        // Only non-emptiness is checked here; password length is checked on click. Example: phone
        // and password filled but code empty leaves the button disabled with the unable
        // background.
        if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(verifyCode)) {
            registerBtn.setBackgroundResource(R.drawable.me_button_normal);
            registerBtn.setEnabled(true);
        } else {
            registerBtn.setBackgroundResource(R.drawable.me_button_unable);
            registerBtn.setEnabled(false);
        }
    }

    private void initTitle() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("注册");
        ImageView left = (ImageView) findViewById(R.id.iv_left_action);
        left.setImageResource(R.drawable.ic_action_previous_item);
        // FROM_LOGIN defaults to false, so an Intent built by getIntent shows the text action.
        if (!getIntent().getBooleanExtra(FROM_LOGIN, false)) {
            findViewById(R.id.tv_right_action).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_right_action)).setText("登录");
            ((TextView) findViewById(R.id.tv_right_action)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_middle));
            findViewById(R.id.tv_right_action).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
    }

    @OnClick(R.id.iv_left_action)
    public void onLeftClick(View view) {
        finish();
    }

    @OnClick(R.id.iv_right_action)
    public void onRightClick(View view) {
        // Skipped when the screen was started from login; otherwise the source extras are passed
        // along to LoginActivity.
        if (!getIntent().getBooleanExtra(FROM_LOGIN, false)) {
            String sourceType = getIntent().getStringExtra(SOURCE_TYPE);
            String sourceId = getIntent().getStringExtra(SOURCE_ID);
            startActivity(LoginActivity.getIntentFromRegister(this, sourceType, sourceId));
        }
    }

    /**
     * Checks run in order empty, format, network, and the first failure shows a toast and stops;
     * only a valid number with a connection disables the button and sends the request.
     */
    @OnClick(R.id.btn_get_verify_code)
    public void onGetVerifyCodeClick(View view) {
        if (TextUtils.isEmpty(phoneNumberET.getText())) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (!CheckUtil.isMobileNum(phoneNumberET.getText().toString())) {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
        } else {
            getVerifyCode.setEnabled(false);
            // 60000 ms in total with a tick each 1000 ms; onFinish restores the button through
            // resetTimer.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division floors the remaining time, e.g. 42700 ms left shows 42.
                    getVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
                }

                @Override
                public void onFinish() {
                    resetTimer();
                }
            }.start();
            Observer<Result> observer = new Observer<Result>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(RegisterActivity.this, "网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                    // A failed request stops the countdown early and re-enables the button so the
                    // user can ask again.
                    resetTimer();
                }

                @Override
                public void onNext(Result result) {
                    Toast.makeText(RegisterActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    // The server message is shown either way; only a failed result ends the
                    // countdown, while a success leaves it running until it finishes.
                    if (!result.isSucces()) {
                        resetTimer();
                    }
                }
            };
            // subscribeOn runs the call on an IO thread and observeOn delivers callbacks on the
            // main thread, which the toasts and view updates need.
            codeSubscription = ApiFactory.getJryApi().getRegisterVerifyCode(phoneNumberET.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }
    }

    @OnClick(R.id.btn_register)
    public void onRegisterClick(View view) {
        // Only length is enforced locally: a 5-character password is rejected here, while any
        // 6-character one is sent, whatever its characters.
        if (passwordET.getText().toString().length() < 6) {
            Toast.makeText(this, "密码不得少于6位，且必须包含数字、字母、符号混合", Toast.LENGTH_SHORT).show();
        } else if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
        } else {
            progressDialog.setMessage("请稍等..");
            progressDialog.show();
            String allowContact;
            // The checkbox state is sent as "1" or "0", and the same string is logged with
            // register_done.
            if (allowContactCB.isChecked()) {
                allowContact = "1";
            } else {
                allowContact = "0";
            }
            String phoneNumber = phoneNumberET.getText().toString();
            String password = passwordET.getText().toString();
            String verifyCode = verifyCodeET.getText().toString();
            // The locals here are captured by the observer, so the reply is handled with the
            // values present at click time even if the fields change meanwhile.
            String channel = String.valueOf(Util.getChannel(this));

            Observer<Result<LoginResult>> observer = new Observer<Result<LoginResult>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    Toast.makeText(RegisterActivity.this, "网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    resetTimer();
                }

                @Override
                public void onNext(Result<LoginResult> result) {
                    // Dismissed before either branch so the dialog never stays up after a reply.
                    progressDialog.dismiss();
                    Toast.makeText(RegisterActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                    if (result.isSucces()) {
                        // The phone number is saved before logging and before handing the returned
                        // user and token to LoginActivity.loginSuccess.
                        SharedPreferenceUtil.saveString(RegisterActivity.this, "last_login_name", phoneNumber);
                        String sourceType = getIntent().getStringExtra(SOURCE_TYPE);
                        String sourceId = getIntent().getStringExtra(SOURCE_ID);
                        HashMap<String, String> param = new HashMap<>();
                        param.put("sourceType", sourceType);
                        param.put("sourceId", sourceId);
                        param.put("allowContact", allowContact);
                        Tracker.getInstance(RegisterActivity.this).addLog(new LogData.Builder(RegisterActivity.this).event("register_done").append(param));
                        LoginActivity.loginSuccess(RegisterActivity.this, phoneNumber, password, result.datas.user, result.datas.token);
                    } else {
                        resetTimer();
                        // Clearing the code fires the text watcher, which disables the register
                        // button until a new code is typed.
                        verifyCodeET.setText("");
                    }
                }
            };

            registerSubscription = ApiFactory.getJryApi()
                    .register(new Register(phoneNumber, verifyCode, password, channel, allowContact))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

    }

    @OnTouch(R.id.ll_register_layout)
    public boolean onBlankClick(View view, MotionEvent motionEvent) {
        hideSoftKeyboard();
        // Returning false lets the layout keep processing the touch; this handler only hides the
        // keyboard.
        return false;
    }

    /**
     * Otto delivers LoginSuccessEvent here, and the screen closes once a login succeeds.
     */
    @Subscribe
    public void onLoginEvent(LoginSuccessEvent event) {
        finish();
    }

    /**
     * Unsubscribing drops the observers so no callback touches views after the activity is
     * destroyed.
     */
    private void unSubscribe() {
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (registerSubscription != null) {
            registerSubscription.unsubscribe();
        }
    }

    /**
     * Restores the button label and enablement; the null check covers calls made before any
     * countdown started, such as from onDestroy.
     */
    private void resetTimer() {
        getVerifyCode.setText("获取验证码");
        getVerifyCode.setEnabled(true);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
        progressDialog.dismiss();
        // Cancels a still-running countdown so onTick no longer updates the button after the
        // screen is gone.
        resetTimer();
    }
}

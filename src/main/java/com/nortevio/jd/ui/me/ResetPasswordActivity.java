/*
 * Screen for resetting a password with an SMS verify code. Edits to the three inputs re-run
 * checkConditions, which enables the confirm button only when phone, code and password are all
 * non-empty. Requesting a code validates the phone, starts a 60 s countdown on the code button and
 * calls getRetrieveVerifyCode. Confirming sends a Retrieve to resetPassword and, on success,
 * passes the credentials and returned user and token to LoginActivity.loginSuccess. Both requests
 * run on the io scheduler and deliver on the main thread; their Subscriptions, the dialog and the
 * timer are released in onDestroy, and a LoginSuccessEvent closes the screen.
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

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.Retrieve;
import com.nortevio.data.constant.Constant;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.me.event.LoginSuccessEvent;
import com.nortevio.tools.CheckUtil;
import com.nortevio.tools.NetworkUtil;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_phone_number)
    EditText phoneNumberET;
    @BindView(R.id.btn_get_verify_code)
    TextView getVerifyCode;
    @BindView(R.id.tv_verify_code)
    EditText verifyCodeET;
    @BindView(R.id.tv_password)
    EditText passwordET;
    @BindView(R.id.btn_confirm)
    Button confirmBtn;
    /**
     * Shared between the code request and resetTimer; a new timer replaces it on each code
     * request.
     */
    private CountDownTimer countDownTimer;
    /**
     * Held so onDestroy can unsubscribe an in-flight request and stop its callbacks from reaching
     * this screen's views.
     */
    private Subscription codeSubscription;
    private ProgressDialog progressDialog;
    private Subscription resetSubscription;

    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        return intent;
    }

    /**
     * initView uses the bound input fields, so it runs after setContentView has supplied the
     * layout.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);

        initTitle();
        initView();
    }

    private void initTitle() {
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("重设密码");
        ImageView leftActionIV = (ImageView) findViewById(R.id.iv_left_action);
        leftActionIV.setImageResource(R.drawable.ic_action_previous_item);
    }

    private void initView() {
        // Not cancelable, so the user cannot dismiss it while a reset request is pending. The
        // observer or onDestroy dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // One watcher is shared by all three inputs. Only afterTextChanged acts, re-checking every
        // field after each edit to any of them.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkConditions();
            }
        };
        phoneNumberET.addTextChangedListener(textWatcher);
        verifyCodeET.addTextChangedListener(textWatcher);
        passwordET.addTextChangedListener(textWatcher);
    }

    /**
     * Example: with phone and password filled but the code empty, confirm gets the unable
     * background and is disabled. Typing one code digit switches it to the normal background and
     * enables it.
     */
    private void checkConditions() {
        String phoneNumber = phoneNumberET.getText().toString();
        String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString();
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(password) || TextUtils.isEmpty(verifyCode)){
            confirmBtn.setBackgroundResource(R.drawable.me_button_unable);
            confirmBtn.setEnabled(false);
        }else {
            confirmBtn.setBackgroundResource(R.drawable.me_button_normal);
            confirmBtn.setEnabled(true);
        }
    }

    @OnClick(R.id.btn_get_verify_code)
    public void onGetVerifyCodeClick(View view){
        // The checks run in order: empty phone, then format, then network. Each failure shows a
        // toast and returns before the button is disabled or the timer started.
        if (TextUtils.isEmpty(phoneNumberET.getText())){
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!CheckUtil.isMobileNum(phoneNumberET.getText().toString())){
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!NetworkUtil.isNetworkConnected(this)){
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        // Disabled first so that the countdown, not repeated clicks, decides when a new code can
        // be requested; resetTimer re-enables it.
        getVerifyCode.setEnabled(false);
        // Runs for 60 000 ms with a tick every 1 000 ms. onTick shows whole seconds left, so 42
        // 500 ms remaining displays 42.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisecond) {
                getVerifyCode.setText(millisecond / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                resetTimer();
            }
        };
        countDownTimer.start();

        String phoneNumber = phoneNumberET.getText().toString();

        Observer<Result> observer = new Observer<Result>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(ResetPasswordActivity.this,"网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                resetTimer();
            }

            @Override
            public void onNext(Result result) {
                Toast.makeText(ResetPasswordActivity.this, result.msg, Toast.LENGTH_SHORT).show();
                if (!result.isSucces()){
                    resetTimer();
                }
            }
        };

        // The request runs on the io scheduler. observeOn moves delivery to the main thread, so
        // the observer can show toasts and change views.
        codeSubscription = ApiFactory.getJryApi().getRetrieveVerifyCode(phoneNumber, Constant.serverid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirmClick(View view){
        // Only the character count is checked here: "abc12" (5 chars) is rejected and "abc123" (6
        // chars) passes.
        if (passwordET.getText().toString().length() < 6) {
            Toast.makeText(this, "密码不得少于6位，且必须包含数字、字母、符号混合", Toast.LENGTH_SHORT).show();
            return;
        }

        if(!NetworkUtil.isNetworkConnected(this)){
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
            return;
        }

        // Stays up until the observer's onError or onNext dismisses it, or onDestroy does.
        progressDialog.setMessage("请稍等..");
        progressDialog.show();

        // final so the observer can still hand them to loginSuccess after the request returns.
        final String phoneNumber = phoneNumberET.getText().toString();
        final String password = passwordET.getText().toString();
        String verifyCode = verifyCodeET.getText().toString();
        Observer<Result<LoginResult>> observer = new Observer<Result<LoginResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                Toast.makeText(ResetPasswordActivity.this,"网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                resetTimer();
            }

            @Override
            public void onNext(Result<LoginResult> result) {
                progressDialog.dismiss();
                Toast.makeText(ResetPasswordActivity.this, result.msg, Toast.LENGTH_SHORT).show();

                if (result.isSucces()){
                    LoginActivity.loginSuccess(ResetPasswordActivity.this, phoneNumber, password, result.datas.user, result.datas.token);
                }else {
                    // Clearing the code triggers the shared watcher, which sees an empty code and
                    // disables confirm until a new code is typed.
                    resetTimer();
                    verifyCodeET.setText("");
                }
            }
        };

        // Arguments go in the order phone, code, new password, server id.
        Retrieve retrieve = new Retrieve(phoneNumber,verifyCode, password,Constant.serverid);

        resetSubscription = ApiFactory.getJryApi().resetPassword(retrieve)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    @Subscribe
    public void onLoginEvent(LoginSuccessEvent event) {
        finish();
    }

    @OnClick(R.id.iv_left_action)
    public void onLeftClick(View view){
        finish();
    }

    @OnTouch(R.id.ll_reset_password_layout)
    public boolean onBlankClick(View view, MotionEvent motionEvent){
        hideSoftKeyboard();
        return false;
    }

    private void unSubscribe(){
        if (codeSubscription != null) {
            codeSubscription.unsubscribe();
        }
        if (resetSubscription != null) {
            resetSubscription.unsubscribe();
        }
    }

    /**
     * Restores the button's label and enables it. The null check covers calls made before any code
     * was requested, such as from onDestroy.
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
        resetTimer();
    }
}

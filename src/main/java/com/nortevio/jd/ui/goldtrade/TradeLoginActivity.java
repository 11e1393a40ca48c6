/*
 * Runs the trade-account sign-in screen. On creation it starts TradeService and fills the account
 * field from the last successful login or the current user. The login button is enabled only while
 * both account and password are non-empty. Signing in sends a Sign through RxTradeApi and then
 * queries the linked bank card. On success it stores the results in shared preferences and the
 * user store, registers the push device token, sets the trade_sign_in flag and finishes with
 * RESULT_OK. onDestroy reads that flag to decide whether to keep the TradeProxy connection open,
 * so a successful login must set it before the activity finishes.
 */
package com.nortevio.jd.ui.goldtrade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.utils.RxTradeApi;
import com.nortevio.jd.ui.webview.SimpleWebViewActivity;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.utils.BankUtils;
import com.nortevio.jd.utils.DeviceTokenManager;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.model.send.Sign;
import com.igexin.sdk.PushManager;

import java.util.Locale;

import rx.Subscription;

public class TradeLoginActivity extends BaseActivity {
    /**
     * Shared-preference key under which signIn stores the entered password once the sign-in call
     * emits a result.
     */
    public static final String TOKEN = "trade_token";
    @BindView(R.id.rl_left_action)
    RelativeLayout leftAction;
    @BindView(R.id.tv_trade_number)
    EditText tradeNumber;
    @BindView(R.id.tv_trade_password)
    EditText tradePassword;
    @BindView(R.id.btn_login)
    Button loginButton;
    @BindView(R.id.realm_not_open_account)
    RelativeLayout mRealmNotOpenAccount;
    private ProgressDialog progressDialog;
    /**
     * Held so onDestroy can unsubscribe a sign-in still in flight, stopping its callbacks from
     * touching a destroyed activity.
     */
    private Subscription signInSubscription;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_login);
        ButterKnife.bind(this);
        startService(new Intent(this, TradeService.class));
        initTitle();
        initView();
        // The open-account banner is hidden when the user already has an active or a trade
        // account, and shown otherwise.
        boolean isAccount = UserHelper.getInstance(getApplicationContext()).isActiveAccount() || UserHelper.getInstance(getApplicationContext()).isTradeAccount();
        mRealmNotOpenAccount.setVisibility(isAccount ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.tv_trade_service_usage)
    public void onServiceAndUsageClick(View view) {
        Intent intent = new Intent(this, SimpleWebViewActivity.class);
        intent.putExtra("url", "http://www.gold-trade.example/web/gssj/intro/mzsm");
        intent.putExtra("title", getResources().getString(R.string.trade_service_usage));
        startActivity(intent);
    }

    protected void initView() {
        // Not cancelable, so the user cannot dismiss the spinner while the request is pending;
        // only the success and error paths close it.
        progressDialog = new ProgressDialog(this);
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
                // One watcher is shared by both fields, so editing either one re-checks both.
                // Because it is attached before the prefill below, the setText calls there also
                // run this check.
                if (checkBindInfo()) {
                    loginButton.setEnabled(true);
                } else {
                    loginButton.setEnabled(false);
                }
            }
        };
        tradeNumber.addTextChangedListener(textWatcher);
        tradePassword.addTextChangedListener(textWatcher);

        // A trade_number saved by an earlier successful login wins. Otherwise a trade-account
        // user's username is used. In either prefill case focus moves to the password field with
        // the keyboard forced open; with neither, both fields stay empty.
        String tradeNumberSaved = UserHelper.getInstance(this).getString("trade_number", "");
        if (TextUtils.isEmpty(tradeNumberSaved)) {
            if (UserHelper.getInstance(this).isTradeAccount()) {
                tradeNumber.setText(UserHelper.getInstance(this).getUser().getUsername());
                tradePassword.requestFocus();
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(tradePassword, 0);
            }
        } else {
            tradeNumber.setText(tradeNumberSaved);
            tradePassword.requestFocus();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(tradePassword, 0);
        }
    }

    private boolean checkBindInfo() {
        return !TextUtils.isEmpty(tradeNumber.getText()) && !TextUtils.isEmpty(tradePassword.getText());
    }

    @OnClick(R.id.tv_fast_open)
    public void onFastOpen() {
        // 移动端快速开户
        WebViewActivity.openAccount(this);
    }

    @OnClick(R.id.btn_login)
    public void signIn(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the login button's window token before the progress dialog is
        // shown.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        final Sign sign = new Sign();
        sign.loginAcc = tradeNumber.getText().toString();
        sign.token = tradePassword.getText().toString();
        sign.bankno = "1111";
        progressDialog.setMessage("请稍等..");
        progressDialog.show();
        // Sign-in runs first; each result saves the password under TOKEN and switches to the
        // bank-info query. Only that query's result reaches the success handler. A failure in
        // either call goes straight to the error handler, which dismisses the dialog and toasts
        // the throwable's message.
        signInSubscription = RxTradeApi.signIn(sign, this)
                .doOnNext(result -> SharedPreferenceUtil.saveString(this, TOKEN, tradePassword.getText().toString()))
                .flatMap(result -> RxTradeApi.queryBankInfo(this))
                .subscribe(bankInfo -> {
                    Toast.makeText(this, "交易账号登录成功", Toast.LENGTH_SHORT).show();
                    SharedPreferenceUtil.saveString(this, "bank_code_key", bankInfo.bk_id);
                    // Example: a bank code that BankUtils maps to "Bank A", with bk_acct_no
                    // "6789", gives "Bank A(尾号:6789)".
                    String bankString = String.format(Locale.CHINA, "%s(尾号:%s)", BankUtils.getBankFullNameByBankCode(bankInfo.bk_id), bankInfo.bk_acct_no);
                    SharedPreferenceUtil.saveString(this, "bank_string_key", bankString);
                    // The account is stored only here, after both calls succeed, so the next visit
                    // prefills the last account that actually logged in.
                    UserHelper.getInstance(this).putString("trade_number", sign.loginAcc);
                    String device_token = PushManager.getInstance().getClientid(this);
                    String username = UserHelper.getInstance(this).getUser().getUsername();
                    // Links the push client id to both the trade account and the app username
                    // through DeviceTokenManager.
                    DeviceTokenManager.saveDeviceTokenForTradeAccount(getApplicationContext(), sign.loginAcc, device_token, username);
                    loginSuccess();
                }, throwable -> {
                    progressDialog.dismiss();
                    LogUtils.e(throwable.toString());
                    Toast.makeText(this, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (signInSubscription != null) {
            signInSubscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // After a successful login, loginSuccess sets trade_sign_in to true before finishing, so
        // the proxy stays open. Leaving the screen any other way while the flag is false closes
        // it.
        if (!SharedPreferenceUtil.getSharedPreference(this).getBoolean("trade_sign_in", false)) {
            TradeProxy.getInstance().close();
        }
    }

    private void loginSuccess() {
        // The flag must be saved before finish, because onDestroy reads it to decide whether to
        // close the TradeProxy.
        saveTradeSignInResult(true);
        progressDialog.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    private boolean isFirstLogin() {
        String firstLogin = "is_first_init_trade1.1.0";
        return SharedPreferenceUtil.getSharedPreference(getApplicationContext()).getBoolean(firstLogin, true);
    }

    private void saveTradeSignInResult(boolean signedIn) {
        SharedPreferenceUtil.saveBoolean(this, "trade_sign_in", signedIn);
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    /**
     * Sets the title bar text and back icon; taps on the back icon reach onBackClick through the
     * binder.
     */
    protected void initTitle(){
        ((TextView) findViewById(R.id.tv_title)).setText("登录交易账号");
        ((ImageView)findViewById(R.id.iv_left_action)).setImageResource(R.drawable.ic_action_previous_item);
    }
}

/*
 * Exercises the account calls through the API factory's clients: register, log in, reset the
 * password, bind a phone to a third-party login, change the nickname, log out and a forced logout.
 * Two screens are also driven in full. Verification codes are read from AccountEndpoints.codeFor
 * only after the matching code request. Each test uses a new random phone number, so tests do not
 * share an account. The last two tests run under JDApplication and drive LoginActivity and
 * WebViewActivity directly.
 */
package com.nortevio.jd.ui.me;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.JryApi;
import com.belromex.library.provider.exception.ResponseError;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.nortevio.data.LoginResult;
import com.nortevio.data.Register;
import com.nortevio.data.Result;
import com.nortevio.data.Retrieve;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.User;
import com.nortevio.jd.R;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.services.checkUserInfo.ClearUserService;
import com.nortevio.jd.ui.webview.WebViewActivity;
import com.nortevio.jd.ui.goldtrade.utils.TradeHelper;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.standin.AccountEndpoints;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account jobs J04-J10 and the open-account page (J34) through the calls the account screens make (the screens join the build with the start).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountJobsTest {
    private Application app;
    private JryApi jry;

    @Before
    public void setUp() throws Exception {
        HttpStandIn.start();
        app = RuntimeEnvironment.getApplication();
        jry = ApiFactory.getJryApi();
    }

    private static String newPhone() {
        // The digits 139 followed by eight zero-padded random digits: nextInt giving 4521 yields
        // 13900004521, eleven digits in all.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    private Result<LoginResult> register(String phone, String password) {
        // The code request must succeed before codeFor is read for the same phone.
        assertTrue(jry.getRegisterVerifyCode(phone).toBlocking().single().isSucces());
        return jry.register(new Register(phone, AccountEndpoints.codeFor(phone), password, "1", "1")).toBlocking().single();
    }

    @Test
    public void registerWithTheIssuedCodeThenLogIn() {
        String phone = newPhone();
        assertTrue(jry.getRegisterVerifyCode(phone).toBlocking().single().isSucces());
        // A code sure to differ from the issued one, 111111 if that is 000000 and 000000
        // otherwise; registering with it must fail.
        assertFalse(jry.register(new Register(phone, "000000".equals(AccountEndpoints.codeFor(phone)) ? "111111" : "000000",
                "secret1", "1", "1")).toBlocking().single().isSucces());
        Result<LoginResult> registered = register(phone, "secret1");
        // The reply's msg is the assertion message, so a failure shows the reason returned.
        assertTrue(registered.msg, registered.isSucces());
        assertTrue(registered.datas.user.hasPhone());

        Result<LoginResult> login = jry.login(phone, "secret1", "1.1.0").toBlocking().single();
        assertTrue(login.isSucces());
        assertEquals(phone, login.datas.user.getUsername());
        assertNotNull(login.datas.token);
        // Same phone, wrong password: the login must be refused.
        assertFalse(jry.login(phone, "secret2", "1.1.0").toBlocking().single().isSucces());
    }

    @Test
    public void resetThePasswordAndLogInWithTheNewOne() {
        String phone = newPhone();
        register(phone, "oldpass");
        assertTrue(jry.getRetrieveVerifyCode(phone, 11).toBlocking().single().isSucces());
        // The same 11 is passed as in the code request above.
        Result<LoginResult> reset = jry.resetPassword(new Retrieve(phone, AccountEndpoints.codeFor(phone), "newpass", 11))
                .toBlocking().single();
        assertTrue(reset.msg, reset.isSucces());
        // After the reset the old password must fail and the new one succeed.
        assertFalse(jry.login(phone, "oldpass", "1.1.0").toBlocking().single().isSucces());
        assertTrue(jry.login(phone, "newpass", "1.1.0").toBlocking().single().isSucces());
    }

    @Test
    public void bindAPhoneToAThirdPartyUserWithoutOne() {
        // ShareSDKHandler: ssoLogin, then getUserByToken; the user has no phone, so BindPhoneActivity follows
        LoginResult sso = ApiFactory.getWwwApi().ssoLogin(new SSOLogin("qq-" + newPhone(), "qq-token", 7200, "QZone", "1", 11, "小明"))
                .toBlocking().single();
        assertTrue(sso.success);
        // The token from ssoLogin identifies the new user, whose record has no phone yet.
        User user = jry.getUserByToken(sso.token).toBlocking().single().datas.user;
        assertFalse(user.hasPhone());

        String phone = newPhone();
        assertTrue(jry.getBindPhoneVerifyCode(phone, "bindPhone").toBlocking().single().success);
        // Binding with the issued code also sets a password, which is why the phone can log in
        // with secret1 just after.
        LoginResult bound = jry.bindPhone(sso.token, phone, AccountEndpoints.codeFor(phone), "secret1").toBlocking().single();
        assertTrue(bound.user.hasPhone());
        assertTrue(jry.login(phone, "secret1", "1.1.0").toBlocking().single().isSucces());
        // The mask keeps the first three and the last four digits: 13900004521 becomes
        // 139****4521.
        assertEquals("139****" + phone.substring(7),
                ApiFactory.getOpenApi().queryUserInfo(user.getUsername(), "jd").toBlocking().single().mobileMask);

        // a phone another user holds: the error answer the screen parses as a LoginResult
        LoginResult other = ApiFactory.getWwwApi().ssoLogin(new SSOLogin("wx-" + newPhone(), "wx-token", 7200, "Wechat", "1", 11, "小红"))
                .toBlocking().single();
        // A fresh code is requested for the same phone before the second user tries to bind it.
        jry.getBindPhoneVerifyCode(phone, "bindPhone").toBlocking().single();
        try {
            jry.bindPhone(other.token, phone, AccountEndpoints.codeFor(phone), "secret2").toBlocking().single();
            // Reached only if the bind did not throw.
            fail();
        } catch (ResponseError e) {
            // The error text is taken from the optional e.msg and parsed as a LoginResult, whose
            // code is compared.
            assertEquals("Phone has bound same platform", new Gson().fromJson(e.msg.or(""), LoginResult.class).code);
        }
    }

    @Test
    public void changeTheNickname() {
        String phone = newPhone();
        String token = register(phone, "secret1").datas.token;
        assertTrue(jry.updateUserDetail("黄金用户", token).toBlocking().single().isSucces());
        assertEquals("黄金用户", jry.getUserByToken(token).toBlocking().single().datas.user.getNickname());
        // An unknown token must be refused.
        assertFalse(jry.updateUserDetail("新昵称", "no-such-token").toBlocking().single().isSucces());
    }

    /**
     * Registers a new account and stores its user and token through UserHelper, so that isLogin
     * reports a logged-in user.
     */
    private void logIn(String phone) {
        Result<LoginResult> r = register(phone, "secret1");
        UserHelper.getInstance(app).saveUser(r.datas.user);
        UserHelper.getInstance(app).putString(UserHelper.TOKEN, r.datas.token);
    }

    @Test
    public void logOutClearsTheUserAndTheTradeFlag() {
        logIn(newPhone());
        SharedPreferenceUtil.getSharedPreference(app).edit().putBoolean(TradeHelper.TRADE_SIGN_IN, true).commit();
        assertTrue(UserHelper.getInstance(app).isLogin());

        // MeFragment.onExitClick
        UserHelper.getInstance(app).logout();
        // Both calls are needed: logout clears the user, while the trade flag is cleared only by
        // tradeSignOut.
        TradeHelper.tradeSignOut(app);

        assertFalse(UserHelper.getInstance(app).isLogin());
        assertFalse(SharedPreferenceUtil.getSharedPreference(app).getBoolean(TradeHelper.TRADE_SIGN_IN, false));
    }

    private void runClearUserService() throws InterruptedException {
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(ClearUserService.class).create().startCommand(0, 1);
        // Polls up to 100 times, 20 ms apart, until the user is logged out or marked for re-login;
        // when neither happens, as on the first run below, it waits the full two seconds.
        for (int i = 0; i < 100 && UserHelper.getInstance(app).isLogin() && !UserHelper.getInstance(app).isNeedReLogin(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last pause and idle, so work posted just after the exit condition was met still runs
        // before the assertions.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void needLogoutClearsTheUserAndArmsTheReLoginPrompt() throws Exception {
        String phone = newPhone();
        logIn(phone);
        UserHelper.getInstance(app).setNeedReLogin(false);
        // First run: nothing has changed for the account, so the user stays logged in and no
        // re-login is armed.
        runClearUserService();
        assertTrue(UserHelper.getInstance(app).isLogin());
        assertFalse(UserHelper.getInstance(app).isNeedReLogin());

        // After AccountEndpoints.upgrade for this phone, the next service run must log the user
        // out, clear the trade flag and arm the re-login prompt.
        AccountEndpoints.upgrade(phone);
        // Set just before the second run so that its clearing is checked as well.
        SharedPreferenceUtil.getSharedPreference(app).edit().putBoolean(TradeHelper.TRADE_SIGN_IN, true).commit();
        runClearUserService();
        assertFalse(UserHelper.getInstance(app).isLogin());
        // getUser still returns an object after logout, only with a null username.
        assertNull(UserHelper.getInstance(app).getUser().getUsername());
        assertFalse(SharedPreferenceUtil.getSharedPreference(app).getBoolean(TradeHelper.TRADE_SIGN_IN, false));
        assertTrue(UserHelper.getInstance(app).isNeedReLogin());
    }

    @Test
    @Config(application = JDApplication.class)
    public void theLoginScreenRefusesAShortPasswordBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.tv_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.tv_password)).setText("12345");
        // The password has five characters, one under the six required, so the click is expected
        // to stop at the screen's own check.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("密码不少于6位", ShadowToast.getTextOfLatestToast());
        assertNull("no login request is under way", ShadowDialog.getLatestDialog());
    }

    /** J34: the open-account page asks for the ID card's front, and a photo the picker gives as a content address is uploaded. */
    @Test
    @Config(application = JDApplication.class)
    public void openAccountUploadsAPhotoPickedAsAContentAddress_aPageOfAnotherHostCannotAskForOne() throws Exception {
        Intent intent = new Intent(app, WebViewActivity.class).putExtra("type", WebViewActivity.DataType.OPEN_ACCOUNT);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Ion.getDefault(page).configure().proxy("127.0.0.1", HttpStandIn.start().port());
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The JavaScript interface registered under the name navigation is looked up, and its
        // navigate(String) is called by reflection, as page script would call it.
        Object navigation = shadowOf(web).getJavascriptInterface("navigation");
        Method navigate = navigation.getClass().getMethod("navigate", String.class);
        // setAccessible lets the reflective call through even when the interface's class is not
        // public.
        navigate.setAccessible(true);
        String front = "{\"place\":\"IdCardFront\",\"data\":{\"channel\":\"jd\",\"tgSportId\":\"1\",\"tgRefId\":\"43\"}}";
        navigate.invoke(navigation, front);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker request is the activity the page started for a result; its intent is kept so
        // the result below is matched to it.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        Uri photo = Uri.parse("content://media.picker.example/photo/1");
        // Three bytes are registered for the content address, so opening it through the resolver
        // yields data to upload.
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The toast count before the result, so the wait below ends as soon as any new toast
        // appears.
        int toasts = ShadowToast.shownToastCount();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        // Up to 200 rounds of 20 ms real sleep, about four seconds, idling the main looper each
        // round.
        for (int i = 0; i < 200 && ShadowToast.shownToastCount() == toasts; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The toast carries a custom view, so its text is read from txt_context.
        TextView shown = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_context);
        assertEquals(app.getString(R.string.web_id_card_uploaded), shown.getText().toString());

        // After the view moves to a page on another host, the same navigate call must start no
        // picker.
        web.loadUrl("http://pages.other.example/");
        navigate.invoke(navigation, front);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}

/*
 * Signs in an anonymous visitor in two network steps. Login builds an SSO request from the encoded
 * device id, and the SSO login returns a token that is stored in UserHelper. getUserByToken then
 * fetches the user for that stored token and completes the app login. Results reach the caller
 * through GuestLoginListener on the main thread, and the singleton keeps the first Context it was
 * given.
 */
package com.nortevio.jd.ui.chat.helper;

import android.content.Context;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.constant.Constant;
import com.nortevio.jd.ui.me.LoginActivity;
import com.nortevio.jd.utils.Util;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Deprecated
public class GuestHelper {

    private static GuestHelper instance;
    private Context context;

    public static GuestHelper getInstance(Context context){
        if(instance == null){
            instance = new GuestHelper();
            instance.context = context;
        }
        return instance;
    }
    public static final String PLATFORM_FANGKE = "JDGuestChat";

    public interface GuestLoginListener {
        void onLoading();
        void onSuccess(Result<LoginResult> result);
        void onError(String errorMsg);
    }

    public void Login(final GuestLoginListener listener){
        // The encoded device id serves as both SSO identifiers and as the nickname suffix, so
        // repeated logins from one device send the same identifiers.
        final String udid = TelephoneUtil.getEncodedDeviceId(context);
        long expiresIn = 0L;
        String channel = String.valueOf(Util.getChannel(context));
        int serverId = Constant.serverid;
        String nickname = "访客_" + udid;
        SSOLogin ssoLogin = new SSOLogin(udid, udid, expiresIn, PLATFORM_FANGKE, channel, serverId, nickname);

        thirdPartyLogin(ssoLogin, listener);

    }

    private void thirdPartyLogin(SSOLogin ssoLogin, final GuestLoginListener listener) {

        ApiFactory.getWwwApi().ssoLogin(ssoLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures are reported as a timeout message whatever their
                        // cause.
                        if(listener!=null) listener.onError("登录超时, 请重试");
                    }

                    @Override
                    public void onNext(LoginResult loginResult) {
                        if(loginResult.success){
                            // The token must be stored before getUserByToken, which reads it back
                            // from UserHelper instead of taking it as an argument.
                            UserHelper.getInstance(context).putString(UserHelper.TOKEN, loginResult.token);
                            getUserByToken(listener);

                        }else{
                            LogUtils.i(loginResult.toString()+loginResult.msg+loginResult.success+loginResult.code);
                            // A rejected login passes on the server's own message.
                            if(listener!=null) listener.onError(loginResult.msg);
                        }
                    }
                });
    }

    private void getUserByToken(final GuestLoginListener listener) {
        ApiFactory.getJryApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginResult>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(listener!=null) listener.onError("登录超时, 请重试");
                    }

                    @Override
                    public void onNext(Result<LoginResult> loginResultResult) {
                        if (listener != null) {
                            // A response without datas counts as a failure and stops before any
                            // login state is written.
                            if (loginResultResult == null || loginResultResult.datas == null) {
                                listener.onError("登录失败, 请重试");
                                return;
                            }
                            // The app login is completed only when a listener is present, since
                            // the whole body sits inside the null check; it runs after the
                            // listener's onSuccess.
                            listener.onSuccess(loginResultResult);
                            LoginActivity.loginSuccess(context, "", "", loginResultResult.datas.user, UserHelper.getInstance(context).getToken());

                        }
                    }
                });
    }
}

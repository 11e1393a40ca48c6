/*
 * Runs third-party sign-in through ShareSDK for QQ (via QZone), Sina Weibo and WeChat, plus a
 * guest login keyed by the encoded device id. A platform login asks the SDK for the user profile.
 * The SDK's action listener posts each outcome as a message to the shared callback. On success,
 * that callback builds an SSOLogin from the platform's stored token and user id and exchanges it
 * with the server, then fetches the user by the returned token. Guest login skips the SDK and goes
 * straight to the exchange. Results reach the caller through ShareSDKHandlerListener, and
 * unSubscription drops pending requests.
 */
package com.nortevio.jd.ui.me.Utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.nortevio.data.LoginResult;
import com.nortevio.data.Result;
import com.nortevio.data.SSOLogin;
import com.nortevio.data.constant.Constant;
import com.nortevio.jd.R;
import com.nortevio.jd.utils.Util;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.mob.tools.utils.UIHandler;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareSDKHandler {
    /**
     * These keys go into tracking logs and the saved last_login_platform. PLATFORM_FANGKE is also
     * sent as the guest SSOLogin platform, and thirdPartyLogin compares against it to skip the
     * success toast.
     */
    public static final String PLATFORM_WECHAT = "wechat";
    public static final String PLATFORM_QQ = "qq";
    public static final String PLATFORM_SINA = "sina";
    public static final String PLATFORM_FANGKE = "YTXGuestChat";
    /**
     * These are static, so every instance shares them. Each login method sets them before its flow
     * starts, and the success path reads them later, so a login started meanwhile on another
     * instance changes what an earlier flow records.
     */
    private static String loginIntentionFrom = "";
    private static String loginSuccessFrom = "";

    /**
     * Message kinds handled by callback. For MSG_ACTION_CCALLBACK, arg1 encodes 1 for success, 2
     * for error and 3 for cancel, and arg2 holds the SDK action.
     */
    private static final int MSG_TOAST = 1;
    private static final int MSG_ACTION_CCALLBACK = 2;
    private static final int MSG_CANCEL_NOTIFY = 3;
    private Context context;
    private ShareSDKHandlerListener listener;
    /**
     * Kept so unSubscription can stop the server exchange and the user lookup. Each new call
     * overwrites the field with the latest subscription.
     */
    private Subscription ssoLoginSubscription;
    private Subscription getUserSubscription;
    private SharedPreferences sharedPreferences;

    /**
     * Each outcome is wrapped in a message and sent through UIHandler to callback, where the
     * toast, notification and listener work run.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 1;
            msg.arg2 = action;
            // Success and cancel put the Platform in obj, while error puts the Throwable there.
            // handleCallBack reads the class simple name of obj in both cases.
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

        @Override
        public void onError(Platform platform, int action, Throwable t) {
            t.printStackTrace();
            t.getMessage();
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = t;
            UIHandler.sendMessage(msg, callback);

        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.what = MSG_ACTION_CCALLBACK;
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, callback);
        }

    };
    /**
     * Dispatches on msg.what. Returning false tells the Handler the message was not consumed, so
     * the Handler's own handling may still run.
     */
    private Handler.Callback callback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TOAST: {
                    String text = String.valueOf(msg.obj);
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
                break;
                case MSG_ACTION_CCALLBACK:
                    handleCallBack(msg);
                    break;
                // Posted by showNotification after its delay: obj is the NotificationManager and
                // arg1 is the notification id to remove.
                case MSG_CANCEL_NOTIFY: {
                    NotificationManager nm = (NotificationManager) msg.obj;
                    if (nm != null) {
                        nm.cancel(msg.arg1);
                    }
                }
                break;
            }
            return false;
        }
    };

    public void setShareSDKHandlerListener(ShareSDKHandlerListener listener) {
        this.listener = listener;
    }

    /**
     * The null checks let this be called before any login has started.
     */
    public void unSubscription() {
        if (ssoLoginSubscription != null) {
            ssoLoginSubscription.unsubscribe();
        }
        if (getUserSubscription != null) {
            getUserSubscription.unsubscribe();
        }
    }

    /**
     * onLoading fires before authorization. onError gets either a message or null; null comes
     * after an SDK error or cancel, where a notification already carries the text. onSuccess
     * receives the fetched user result.
     */
    public interface ShareSDKHandlerListener {
        void onLoading(Platform platform);

        void onError(String errorText);

        void onSuccess(Result<LoginResult> result);
    }

    private ShareSDKHandler() {
    }

    /**
     * Builds a new handler on every call rather than returning a shared one. The context is kept
     * for toasts, notifications, preferences and API calls.
     */
    public static ShareSDKHandler getInstance(Context context) {
        ShareSDKHandler shareSDKHandler = new ShareSDKHandler();
        shareSDKHandler.context = context;
        shareSDKHandler.sharedPreferences = context.getSharedPreferences("lastUserName", Context.MODE_PRIVATE);
        return shareSDKHandler;
    }

    /**
     * qq登录
     */
    public void qqLogin() {
        // The QZone platform serves QQ sign-in. The intention key is set before authorize because
        // authorize logs it.
        Platform plat = ShareSDK.getPlatform(QZone.NAME);
        ShareSDKHandler.loginIntentionFrom = ShareSDKHandler.PLATFORM_QQ;
        ShareSDKHandler.loginSuccessFrom = ShareSDKHandler.PLATFORM_QQ;
        authorize(plat);
    }


    /**
     * 新浪微博登录
     */
    public void sinaWeiboLogin() {
        Platform plat = ShareSDK.getPlatform(SinaWeibo.NAME);
        ShareSDKHandler.loginIntentionFrom = ShareSDKHandler.PLATFORM_SINA;
        ShareSDKHandler.loginSuccessFrom = ShareSDKHandler.PLATFORM_SINA;
        authorize(plat);
    }

    /**
     * 微信登录
     */
    public void wechatLogin() {
        Platform plat = ShareSDK.getPlatform(Wechat.NAME);
        ShareSDKHandler.loginIntentionFrom = ShareSDKHandler.PLATFORM_WECHAT;
        ShareSDKHandler.loginSuccessFrom = ShareSDKHandler.PLATFORM_WECHAT;
        authorize(plat);
    }

    /**
     * 访客登录
     */
    public void fangkeLogin() {
        // The encoded device id is used as both the open id and the token, with expiry 0, and the
        // nickname is the device id with a guest prefix.
        String uuid = TelephoneUtil.getEncodedDeviceId(this.context);
        SSOLogin ssoLogin = new SSOLogin(uuid, uuid, 0, PLATFORM_FANGKE, String.valueOf(Util.getChannel(this.context)), Constant.serverid, "访客_" + uuid);
        loginIntentionFrom = PLATFORM_FANGKE;
        thirdPartyLogin(ssoLogin);
    }

    /**
     * When no user is logged in, this clears the platform's cached account and cookies so an
     * earlier authorization is not reused.
     */
    private void authorize(Platform plat) {
        if (listener != null) {
            listener.onLoading(plat);
        }
        if (!UserHelper.getInstance(this.context).isLogin()) {
            plat.getDb().removeAccount();
            ShareSDK.removeCookieOnAuthorize(true);
        }
        // The listener must be attached before showUser so the outcome reaches
        // platformActionListener.
        plat.setPlatformActionListener(platformActionListener);
        // true不使用SSO授权，false使用SSO授权
        plat.SSOSetting(true);

        //获取用户资料
        plat.showUser(null);
        // The showUser result arrives later through the listener, so this intention log is written
        // before the flow finishes.
        HashMap<String, String> param = new HashMap<>();
        param.put("thirdParty", loginIntentionFrom);
        Tracker.getInstance(context).addLog(new LogData.Builder(context).event("login_intention").append(param));
    }

    /**
     * 第三方登录换token
     */
    private void thirdPartyLogin(final SSOLogin ssoLogin) {
        // The request runs on the io scheduler and is observed on the main thread, so the toasts
        // and listener calls below run on the UI thread.
        ssoLoginSubscription = ApiFactory.getWwwApi().ssoLogin(ssoLogin)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError("登录超时, 请重试");
                        }
                    }

                    @Override
                    public void onNext(LoginResult result) {
                        if (result.success) {
                            // The guest platform is the only one with no success toast; every
                            // other platform shows it.
                            String loginType = ssoLogin.authentication.platform;
                            if (!loginType.equals(ShareSDKHandler.PLATFORM_FANGKE)) {
                                Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
                            }
                            SharedPreferenceUtil.saveString(context, "last_login_platform", ShareSDKHandler.loginIntentionFrom);
                            HashMap<String, String> param = new HashMap<String, String>();
                            param.put("thirdParty", ShareSDKHandler.loginIntentionFrom);
                            Tracker.getInstance(context).addLog(new LogData.Builder(context).event("login_done").append(param));

                            // The token must be stored first, because getUserByToken reads it back
                            // from UserHelper.
                            UserHelper.getInstance(context).putString(UserHelper.TOKEN, result.token);
                            UserHelper.getInstance(context).putBoolean(UserHelper.SUCCESS, result.success);
                            getUserByToken();
                        } else {
                            // The server refused the login, so its msg is passed to the listener
                            // unchanged.
                            if (listener != null) {
                                listener.onError(result.msg);
                            }
                        }
                    }
                });
    }

    /**
     * 获取用户信息
     */
    private void getUserByToken() {
        // This uses the token saved by thirdPartyLogin, so it must run after that write.
        getUserSubscription = ApiFactory.getJryApi().getUserByToken(UserHelper.getInstance(context).getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<LoginResult>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onError("登录超时, 请重试");
                        }
                    }

                    @Override
                    public void onNext(Result<LoginResult> result) {
                        // The user is saved before onSuccess, so the listener already sees the
                        // stored user.
                        UserHelper.getInstance(context).saveUser(result.datas.user);
                        if (listener != null) {
                            listener.onSuccess(result);
                        }
                    }
                });
    }

    /**
     * Acts on the outcome code that platformActionListener put in arg1.
     */
    private void handleCallBack(Message msg) {
        switch (msg.arg1) {
            case 1: { // 成功
                showNotification(2000, "授权成功");
                // The simple name of the Platform subclass, for example QZone, is used both to
                // look the platform up again and as the platform name sent to the server.
                String platformStr = msg.obj.getClass().getSimpleName();
                Platform platform = ShareSDK.getPlatform(context, platformStr);
                // These values come from the platform's local db, which the completed
                // authorization filled in.
                String token = platform.getDb().getToken(); // 获取授权token
                String openId = platform.getDb().getUserId(); //授权账号唯一标识
                long expireTime = platform.getDb().getExpiresIn(); //授权过期时间
                String nickName = platform.getDb().getUserName();
                SSOLogin ssoLogin = new SSOLogin(openId, token, expireTime, platformStr, String.valueOf(Util.getChannel(context)), Constant.serverid, nickName);
                thirdPartyLogin(ssoLogin);
            }
            break;
            case 2: {
                // The listener receives null here because the notification below carries the
                // user-facing reason.
                if (listener != null) {
                    listener.onError(null);
                }

                // The exception is matched by class simple name, so an unrecognised class falls
                // through to the generic failure text.
                String expName = msg.obj.getClass().getSimpleName();
                // 失败
                if ("WechatClientNotExistException".equals(expName)
                        || "WechatTimelineNotSupportedException".equals(expName)) {
                    showNotification(2000, "目前您的微信版本过低或未安装微信，需要安装微信才能使用");
                } else if ("GooglePlusClientNotExistException".equals(expName)) {
                    showNotification(2000, "Google+ 版本过低或者没有安装，需要升级或安装Google+才能使用！");
                } else if ("QQClientNotExistException".equals(expName)) {
                    showNotification(2000, "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用！");
                } else {
                    showNotification(2000, "授权失败");
                }
            }
            break;
            case 3: {
                // Cancel is reported through onError(null), just like an error, so the caller can
                // clear its loading state.
                if (listener != null) {
                    listener.onError(null);
                }
                // 取消
                showNotification(2000, "取消自动授权");
            }
            break;


        }
    }

    /**
     * Shows a login status notification and, when cancelTime is greater than 0, schedules its
     * removal. For example, 2000 posts MSG_CANCEL_NOTIFY to remove it after two seconds. Any
     * exception is printed and swallowed, so a notification problem does not stop the login flow.
     */
    private void showNotification(long cancelTime, String text) {
        try {
            Context app = context.getApplicationContext();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // One fixed id is reused, so cancelling it first replaces any earlier login
            // notification rather than stacking a new one.
            final int id = Integer.MAX_VALUE / 13 + 1;
            nm.cancel(id);

            long when = System.currentTimeMillis();
            Intent notificationIntent = new Intent();
            PendingIntent pendingIntent = PendingIntent.getActivity(app, 0,
                    notificationIntent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            builder.setContentTitle("第三方登录");
            builder.setContentText(text);
            builder.setTicker(text);
            builder.setSmallIcon(R.drawable.ic_lancher);
            builder.setWhen(when);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            nm.notify(id, notification);

            // A cancelTime of 0 or less leaves the notification until the user dismisses it.
            if (cancelTime > 0) {
                Message msg = new Message();
                msg.what = MSG_CANCEL_NOTIFY;
                msg.obj = nm;
                msg.arg1 = id;
                UIHandler.sendMessageDelayed(msg, cancelTime, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

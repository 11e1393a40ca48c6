/*
 * Drives the way into customer-service chat. goChat checks the network and the app login. It then
 * makes sure a chat SDK session exists, registering and logging in through HXSDKHelper when there
 * is none. Next it asks the CRM API for the customer's assigned service representative and opens
 * ChatActivity with that representative's id and name. The singleton keeps the first Context it is
 * given and uses it for prefs, user lookups and starting the activity. The progress dialog is
 * created in goChat and shown in initMyServicesCsr, so the CSR lookup must be reached through
 * goChat.
 */
package com.nortevio.jd.ui.chat.helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.nortevio.data.crm.CustomerResponse;
import com.nortevio.data.crm.CustomerSignatures;
import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.widgets.ToastUtil;
import com.easemob.EMCallBack;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChatHelper {
    /**
     * Intent extra key for the customer's CRM id, passed as a string.
     */
    public static final String MYID_KEY = "myid_key";
    public static final String MY_SERVICE_ID_KEY = "my_service_id_key";
    /**
     * Used both as an intent extra and as the SharedPreferences key where the representative's
     * nickname is cached; HXSDKHelper reads it back to label incoming messages.
     */
    public static final String MY_SERVICE_NAME_KEY = "my_service_name_key";
    /**
     * Message attribute that HXSDKHelper sets to 1 once an incoming message has been imported, so
     * a message already carrying 1 is skipped there.
     */
    public static final String MY_SERVICE_MESSAGE_READSTATUS = "my_service_message_readstatus";
    /**
     * Conversation id and sender name that HXSDKHelper gives to every new or offline message.
     */
    public static final String MY_SERVICE_ID_NAME = "my_service_name";
    private static ChatHelper instance = null;
    private Context context;
    ProgressDialog progressDialog;

    /**
     * Only the first call's context is stored; later calls return the same instance and ignore
     * their argument.
     */
    public static ChatHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ChatHelper();
            instance.context = context;
        }
        return instance;
    }


    public void init() {
        /**
         * sdk初始化
         */
        HXSDKHelper.getInstance().onInit(context);
    }

    public void goChat(Activity activity) {
        if (!NetworkUtil.isNetworkConnected(activity)) {
            ToastUtil.showToast(activity, R.string.network_connection_failure);
        } else {
            // Created before the login branches so initMyServicesCsr, reached from either branch,
            // has a dialog to show.
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("正在连接中..");
            if (!UserHelper.getInstance(context).isLogin()) {//是否登陆
                UIHelper.GotoGuidLoginActivity(activity);
            } else {
                //查看服务号信息
                if (HXSDKHelper.getInstance().isLogined()) {
                    LogUtils.i("HXSDKHelper.getInstance().isLogined");
                    initMyServicesCsr();
                } else {
                    LogUtils.i("HXSDKHelper.getInstance().isLogined false");
                    // The app token is passed as the chat password; register tries to create the
                    // account and then logs in in both outcomes, so this path serves new and
                    // existing chat users alike.
                    RegisterOrLogin(UserHelper.getInstance(context).getUser().getHXID(), UserHelper.getInstance(context).getToken(), new EMCallBack() {//回调
                        @Override
                        public void onSuccess() {
                            initMyServicesCsr();
                        }

                        @Override
                        public void onError(int code, String message) {
                            ToastUtil.showToast(context, "登录聊天系统失败,请稍后重试!");
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
            }
        }
    }


    private void initMyServicesCsr() {
        // Dismissed in onError and in onNext, not in onCompleted.
        progressDialog.show();
        getNetMyCsrInfo(new Observer<CustomerResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                progressDialog.dismiss();
                LogUtils.e("getMyCsr = ", e);
                ToastUtil.showToast(context, "获取客服信息失败,请稍后重试!");
            }

            @Override
            public void onNext(CustomerResponse customerResponse) {
                progressDialog.dismiss();
                Intent intent = new Intent(context, ChatActivity.class);
                // Needed because the stored context may be an application context rather than an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra(MY_SERVICE_NAME_KEY, customerResponse.properties.getJD_SGE_ownerCsrNickname());
                // Caches the nickname so the chat SDK event listener can stamp it on incoming
                // messages outside this flow.
                SharedPreferenceUtil.getSharedPreference(context).edit().putString(MY_SERVICE_NAME_KEY, customerResponse.properties.getJD_SGE_ownerCsrNickname()).commit();
                LogUtils.i("properties == " + customerResponse.properties.getJD_SGE_ownerCsrNickname());
                LogUtils.i("properties1 == " + SharedPreferenceUtil.getSharedPreference(context).getString(MY_SERVICE_NAME_KEY, "客服11"));
                intent.putExtra(MYID_KEY, "" + customerResponse.id);
                // The chat-side service id is the CRM owner id with a CRM prefix, e.g. owner id 42
                // becomes CRM42.
                intent.putExtra(MY_SERVICE_ID_KEY, "CRM" + customerResponse.properties.getJD_SGE_ownerCsrId());
                context.startActivity(intent);
            }
        });
    }

    public void getNetMyCsrInfo(Observer<CustomerResponse> listener) {//YTX_USER_ID
        // Looks up the customer record by signature type YTX_USER_ID with the logged-in username
        // under biz SGE; the call runs on the io scheduler and the observer on the main thread, so
        // it may touch UI.
        ApiFactory.getCrmApi().customers("YTX_USER_ID", UserHelper.getInstance(context).getUser().getUsername(), "SGE", "YOUR_CRM_APP_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    /**
     * Sends the customer's signatures to the CRM; HXSDKHelper calls this before chat login and
     * drops the outcome.
     */
    public void getCustomerSignatures(CustomerSignatures signatures, Observer<Object> observerVoid) {
        ApiFactory.getCrmApi().customerSignatures(signatures, "YOUR_CRM_APP_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observerVoid);
    }

    public void RegisterOrLogin(final String hxid, final String hxpass, final EMCallBack emCallBack) {
        HXSDKHelper.getInstance().register(hxid, hxpass, emCallBack);
    }

    /**
     * Passes true so the device token is unbound, with no callback for the result.
     */
    public void logout() {
        HXSDKHelper.getInstance().logout(true, null);
    }

}

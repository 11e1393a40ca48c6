/*
 * Wraps the Easemob chat SDK for the app. onInit initializes it once, in the main app process, and
 * installs the connection and message listeners. register and login create and sign in the chat
 * account, and logout ends the session. Login callbacks are re-posted through a Handler, so
 * callers get them on the looper of the thread that created the singleton. The connection listener
 * turns disconnect codes into ConnectedEvent broadcasts, and the event listener folds incoming
 * chat messages into one customer-service conversation, notifies when ChatActivity is not in
 * front, and announces updates on both event buses.
 */
package com.nortevio.jd.ui.chat.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nortevio.data.crm.CustomerSignatures;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.ui.chat.event.ConnectedEvent;
import com.nortevio.jd.ui.chat.event.UpdateCsrEvent;
import com.nortevio.jd.ui.chat.event.UpdateMessageEvent;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.notification.NotificationMessage;
import com.nortevio.notification.NotificationProcessor;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.UserHelper;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observer;

public class HXSDKHelper {
    private static final String TAG = "HXSDKHelper";
    /**
     * EMEventListener
     */
    protected EMEventListener eventListener = null;
    private static HXSDKHelper instance = null;
    /**
     * Bound to the looper of the thread that first calls getInstance, which is where register and
     * login deliver their callbacks.
     */
    private Handler handler = new Handler();
    /**
     * 全局Context
     */
    protected Context context = null;
    /**
     * 连接监听listener
     */
    protected EMConnectionListener connectionListener = null;
    /**
     * 密码
     */
    protected String password = null;
    /**
     * Set only after a successful SDK init, so a call from a non-main process leaves it false and
     * a later call can still initialize.
     */
    private boolean sdkInited = false;

    /**
     * Returns false without initializing when the current process name is not the package name,
     * e.g. a separate service process; synchronized so two concurrent calls cannot both pass the
     * sdkInited check.
     */
    public synchronized boolean onInit(Context context) {
        boolean init = true;
        if (!sdkInited) {
            // Stored before getAppName, which uses this context to query the ActivityManager.
            this.context = context;
            int pid = android.os.Process.myPid();
            String processAppName = getAppName(pid);

            // 如果app启用了远程的service，此application:onCreate会被调用2次
            // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
            // 默认的app会在以包名为默认的process name下运行，如果查到的process name 不是 app 的 process name就立即返回
            LogUtils.d("HXSDKHelper", "process app name : " + processAppName);
            if (processAppName == null || !processAppName.equalsIgnoreCase(context.getPackageName())) {
                init = false;
            } else {
                //初始化环信SDK, 一定要先调用init()
                EMChat.getInstance().init(JDApplication.getInstance());
                EMChatOptions eMChatOptions = new EMChatOptions();
                // Keeps messages when leaving a group.
                eMChatOptions.setDeleteMessagesAsExitGroup(false);
                EMChatManager.getInstance().setChatOptions(eMChatOptions);

                LogUtils.d("HXSDKHelper", "initialize EMChat SDK");


                // Listeners are registered only after the SDK init and chat options are in place.
                initListener();
                sdkInited=true;

            }
        }
        return init;
    }

    /**
     * Not synchronized; the first caller's thread also decides the handler's looper.
     */
    public static HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    /**
     * 注册环信账号, 无论注册成功与否都会继续登录
     *
     * @param username
     * @param password
     * @param emCallBack
     */

    public void register(final String username, final String password, final EMCallBack emCallBack) {
        // Account creation blocks on the server, so it runs on a new thread; both outcomes post
        // the login back onto the handler's thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMChatManager.getInstance().createAccountOnServer(username, password);
                    handler.post(new Runnable() {
                        public void run() {
                            loginHXCRM(username, password, emCallBack);
                        }
                    });
                } catch (final EaseMobException e) {
                    //注册失败
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        public void run() {
                            //有可能服务器已经绑定了此账号, 再一次去登录就ok
                            loginHXCRM(username, password, emCallBack);
                        }
                    });
                }
            }
        }).start();
    }


    private void loginHXCRM(final String username, final String password, final EMCallBack emCallBack) {
        // Builds the CRM customer record: biz SGE, a YTX_USER_ID signature from the username, and
        // a PHONE signature (also the username) only when the user has a phone.
        CustomerSignatures customerSignatures = new CustomerSignatures();
        customerSignatures.bizs = new ArrayList<>();
        customerSignatures.bizs.add("SGE");
        List<CustomerSignatures.Signatures> lists = new ArrayList<>();
        CustomerSignatures.Signatures css1 = new CustomerSignatures.Signatures();
        css1.type = "YTX_USER_ID";
        css1.sign = UserHelper.getInstance(context).getUser().getUsername();
        lists.add(css1);
        if (UserHelper.getInstance(context).getUser().hasPhone()) {
            CustomerSignatures.Signatures css2 = new CustomerSignatures.Signatures();
            css2.type = "PHONE";
            css2.sign = UserHelper.getInstance(context).getUser().getUsername();
            lists.add(css2);
        }
        customerSignatures.signatures = lists;
        customerSignatures.name = UserHelper.getInstance(context).getUser().getUsername();//用户手机号
        customerSignatures.nickname = UserHelper.getInstance(context).getUser().getNickname();//昵称
        customerSignatures.logo = UserHelper.getInstance(context).getUser().getImgUrl();//用户头像
        customerSignatures.createTime = DateUtil.getNow().getTime();//注册时间
        // The CRM call runs asynchronously and its result and errors are dropped; login starts at
        // once without waiting for it.
        ChatHelper.getInstance(context).getCustomerSignatures(customerSignatures, new Observer<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Object o) {
            }
        });
        login(username, password, emCallBack);
    }

    //登录
    public void login(final String userName, final String password, final EMCallBack emCallBack) {
        // SDK callbacks are re-posted to handler so the caller's EMCallBack runs on the handler
        // thread instead of the SDK's.
        EMChatManager.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "----------环信账号 登录成功");
                        if (emCallBack != null) {
                            emCallBack.onSuccess();

                            //通知可以接受消息
                            getInstance().notifyForRecevingEvents();

                        }
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "----------环信账号 登录失败");
                        if (emCallBack != null) {
                            emCallBack.onError(code, message);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress, final String status) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (emCallBack != null) {
                            emCallBack.onProgress(progress, status);
                        }
                    }
                });
            }
        });
    }

    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Unlike login, these callbacks are forwarded directly on whatever thread the SDK uses,
        // and a null callback is allowed.
        EMChatManager.getInstance().logout(unbindDeviceToken, new EMCallBack() {

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String message) {
                if (callback != null) {
                    callback.onError(code, message);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
                if (callback != null) {
                    callback.onProgress(progress, status);
                }
            }
        });
    }

    public boolean isLogined() {
        // Reports the SDK's own login state; ChatHelper uses it to skip registering when a session
        // already exists.
        return EMChat.getInstance().isLoggedIn();
    }


    protected void initListener() {
        // Maps SDK disconnect codes to ConnectedEvent values on RxBus: -1023 to ACCOUNT_REMOVED,
        // -1014 to ACCOUNT_CONFLICT, any other code to ACCOUNT_DISCONNECTED.
        connectionListener = new EMConnectionListener() {
            @Override
            public void onDisconnected(int error) {
                //账号已被移除
                if (error == -1023) {
                    RxBus.getInstance().send(new ConnectedEvent(ConnectedEvent.ACCOUNT_REMOVED));
                } else if (error == -1014) {
                    //提示帐号在其他设备登录错误
                    RxBus.getInstance().send(new ConnectedEvent(ConnectedEvent.ACCOUNT_CONFLICT));
                } else {
                    RxBus.getInstance().send(new ConnectedEvent(ConnectedEvent.ACCOUNT_DISCONNECTED));
                }
            }

            @Override
            public void onConnected() {
                RxBus.getInstance().send(new ConnectedEvent(ConnectedEvent.ACCOUNT_CONNECTED));
            }
        };

        eventListener = new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent emNotifierEvent) {
                EMMessage message = null;
                if (emNotifierEvent.getData() instanceof EMMessage) {
                    message = (EMMessage)emNotifierEvent.getData();
                    LogUtils.i(new Gson().toJson(message));
                }

                switch (emNotifierEvent.getEvent()) {
                    case EventNewMessage:
                    case EventOfflineMessage:
                        // Every new or offline message is relabeled as coming from the single
                        // service conversation id and stamped with the cached representative
                        // nickname, falling back to a default name.
                        message.setFrom(ChatHelper.MY_SERVICE_ID_NAME);
                        message.setAttribute(ChatHelper.MY_SERVICE_NAME_KEY, SharedPreferenceUtil.getSharedPreference(context).getString(ChatHelper.MY_SERVICE_NAME_KEY, "客服"));
                        // The read-status attribute works as a processed marker: a message already
                        // carrying 1 is not imported, notified or announced again; otherwise it is
                        // set to 1 before being stored.
                        if (message.getIntAttribute(ChatHelper.MY_SERVICE_MESSAGE_READSTATUS, 0) != 1) {
                            message.setAttribute(ChatHelper.MY_SERVICE_MESSAGE_READSTATUS, 1);

                            // Imports the message, adds it to the service conversation and saves
                            // it, so it shows in the relabeled conversation.
                            EMChatManager.getInstance().importMessage(message, true);
                            EMChatManager.getInstance().getConversation(ChatHelper.MY_SERVICE_ID_NAME).addMessage(message);
                            EMChatManager.getInstance().saveMessage(message);

                            //当前不在ChatActivity界面
                            boolean isChatActivityActive = AppUtil.isActivityForeground(context, ChatActivity.class.getName());
                            if (!isChatActivityActive) {//提示新消息
                                NotificationProcessor.getInstance().processNotification(NotificationMessage.fromEMMessage(message));
                                // The new-chat flag and the badge event are posted to the main
                                // looper, so the flag write and the badge post run on the main
                                // thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        com.nortevio.persistence.SharedPreferenceUtil.getSharedPreference(context).edit().putBoolean("has_new_chat", true).commit();
                                        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.CHAT));
                                    }
                                });
                            }
                            // The update is announced on both RxBus and BusProvider, so
                            // subscribers on either bus refresh; this happens whether or not
                            // ChatActivity is in front.
                            RxBus.getInstance().send(new UpdateMessageEvent());
                            BusProvider.getInstance().post(new UpdateMessageEvent());
                        }
                        break;
                    case EventNewCMDMessage:
                        // A command message only has an effect when its action is
                        // OWNER_CSR_CHANGED, which posts UpdateCsrEvent so listeners reload the
                        // assigned representative.
                        CmdMessageBody cmdMessageBody = (CmdMessageBody)message.getBody();
                        if (cmdMessageBody.action.equals("OWNER_CSR_CHANGED")) {
                            BusProvider.getInstance().post(new UpdateCsrEvent());
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        //注册一个连接监听
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        //注册一个event listener
        EMChatManager.getInstance().registerEventListener(eventListener);
    }

    /**
     * Finds the process name for pID among running app processes and returns null when none
     * matches. The label lookup throws for a process name that is not an installed package, and
     * the catch then skips that entry, so only names that resolve as packages are returned.
     */
    private String getAppName(int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager)this.context.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.context.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo)(i.next());
            try {
                if (info.pid == pID) {
                    pm.getApplicationLabel(pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA));
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                // 查询失败时继续检查下一个进程
            }
        }
        return processName;
    }


    /**
     * Tells the SDK through setAppInited that the app is ready; login calls this after a
     * successful sign-in.
     */
    public void notifyForRecevingEvents() {
        EMChat.getInstance().setAppInited();
    }
}

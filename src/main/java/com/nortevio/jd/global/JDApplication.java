/*
 * Process-wide Application that sets up the app's shared services in a fixed order when the
 * process starts. onCreate records the instance for getInstance, starts the thread pool,
 * configures server domains and the API token source, schedules database and config loading on
 * pool threads, starts analytics, push, chat and tracking, registers notification handlers, and
 * finally builds the Dagger component. Database setup and config loading run asynchronously, so
 * onCreate returns without waiting for them.
 */
package com.nortevio.jd.global;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.support.v4.content.ContextCompat;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.chart.db.model.ByDbData;
import com.nortevio.chart.db.model.ByDbInfo;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.model.QKLineDbData;
import com.nortevio.chart.db.model.QKLineDbInfo;
import com.nortevio.chart.db.model.QKTuDbData;
import com.nortevio.chart.db.model.QKTuDbInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.headsup.HeadsUp;
import com.nortevio.im.ChatDao;
import com.nortevio.im.model.Message;
import com.nortevio.jd.config.IndexConfigHelper;
import com.nortevio.jd.config.IndexPermissionHelper;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.me.feedback.FeedbackActivity;
import com.nortevio.jd.utils.BankUtils;
import com.nortevio.jd.utils.Util;
import com.nortevio.jd.utils.thread.ThreadPool;
import com.nortevio.notification.CommonHandler;
import com.nortevio.notification.ForegroundHandler;
import com.nortevio.notification.NotificationProcessor;
import com.nortevio.quotation.CategoryConfig;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.AppUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.trade.TradeProxy;
import com.coolerfall.watcher.Watcher;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.push.FeedbackPush;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;
import com.belromex.library.provider.TokenGetter;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import static android.Manifest.permission.READ_PHONE_STATE;

public class JDApplication extends Application{
    /**
     * Built last in onCreate, so getAppComponent returns null until onCreate has reached
     * initInject.
     */
    private AppComponent appComponent;

    public static JDApplication getInstance() {
        return instance;
    }

    /**
     * Set in onCreate before any init step runs, so code called during startup can reach the
     * application through getInstance; it is null before onCreate.
     */
    private static JDApplication instance = null;
    private ChatDao chatDao;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.i("--JDApplication--onCreate");
        instance = this;
        // The thread pool must exist before initializeDB and loadPreLoadConfig hand work to
        // ThreadPool.go.
        initThread();
        initServerApi();
        initializeDB();
        initSDK();
        initConfig();
        initNotification();
        initInject();
        MessageProxy.getInstance().init(this, "1.1.0");
    }

    private void initInject() {
        appComponent = DaggerAppComponent.builder()
                .appModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    /**
     * Runs before onCreate, so MultiDex.install has loaded the secondary dex files before any
     * startup code needs classes from them.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    private void initThread() {
        ThreadPool.initThreadPool(-1);
    }

    private void initServerApi() {
        startUninstallWatcher();
        // Debug is switched off before the domain is set and before the API factory is
        // initialized.
        TradeProxy.setDebug(false);
        Domain.setIsDebug(false);
        Domain.setDOMAIN();

        // ApiFactory calls this getter to obtain the user token, which is read fresh from
        // UserHelper on every call.
        ApiFactory.init(new TokenGetter() {
            @Override
            public String get() {
                String token = UserHelper.getInstance(getApplicationContext()).getToken();
                // Tokens of length 0 or 1 count as absent: "" or "x" yield null, while "ab" is
                // returned as is.
                if (token != null && token.length() > 1) {
                    return token;
                }
                return null;
            }
        });
    }

    private void initSDK() {
        FeedbackPush.getInstance(this).init(FeedbackActivity.class, false);
        ChatHelper.getInstance(this).init();

        // Automatic activity duration tracking is off, and the session config carries the channel
        // from Util.getChannel turned into a string.
        MobclickAgent.setDebugMode(false);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY",
                String.valueOf(Util.getChannel(this)), MobclickAgent.EScenarioType.E_UM_NORMAL));
        PushManager.getInstance().initialize(getApplicationContext());
    }

    private void initConfig() {
        // Starts asynchronous config loading first, then initializes bank data, the chat store and
        // the tracker synchronously on the main thread.
        loadPreLoadConfig();
        BankUtils.initBankInformation(this);
        chatDao = ChatDao.getInstance();
        chatDao.init(this);
        Tracker.getInstance(this).init(Util.getChannel(this))
                .withDebug(false);
    }

    private void initNotification() {
        // Clearing first leaves the processor with just the common and foreground handlers
        // registered here.
        NotificationProcessor.getInstance().clear();
        NotificationProcessor.getInstance().registerHandler(new CommonHandler(this));
        NotificationProcessor.getInstance().registerHandler(new ForegroundHandler(this));
        // HeadsUp is only initialized below API 21.
        if (Build.VERSION.SDK_INT < 21) {
            HeadsUp.init(this);
        }
    }

    private void startUninstallWatcher() {
        // The watcher starts only when READ_PHONE_STATE is held: always below API 23, where
        // permissions are granted at install time, otherwise only after a runtime grant.
        if(Build.VERSION.SDK_INT < 23 ||
                ContextCompat.checkSelfPermission(this, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            // Produces for example <statistics domain>?os=Android&appVersion=2.0&deviceId=<encoded
            // id>, with the version and device id read from the application context.
            String uninstallUrl = ServerDomain.get(ServerDomainType.STATISTICS) + "?"
                    + "os=" + "Android"
                    + "&appVersion=" + AppUtil.getAppVersion(getApplicationContext())
                    + "&deviceId=" + TelephoneUtil.getEncodedDeviceId(getApplicationContext());
            LogData logData = new LogData.Builder(getApplicationContext()).event("app_uninstall");
            logData.withChannel(Util.getChannel(this))
                    .withScreen(TelephoneUtil.getScreen(getApplicationContext()))
                    .withAppVersion(AppUtil.getAppVersion(getApplicationContext()))
                    .withDeviceId(TelephoneUtil.getEncodedDeviceId(getApplicationContext()));
            // The watcher receives the URL and the app_uninstall event record serialized to JSON
            // by Gson.
            Watcher.run(this, uninstallUrl, new Gson().toJson(logData), false);
        }
    }

    /**
     * ActiveAndroid is initialized on a pool thread, so onCreate does not wait for database setup.
     */
    private void initializeDB() {
        ThreadPool.go(new Runnable() {
            @Override
            public void run() {
                // Registers the message and chart model tables together with the serializers for
                // message type, send status and date columns.
                Configuration configuration = new Configuration
                        .Builder(JDApplication.this)
                        .addModelClasses(
                                Message.class,
                                KLineInfo.class, KLineData.class,
                                QKLineDbInfo.class, QKLineDbData.class,
                                QKTuDbInfo.class, QKTuDbData.class,
                                ByDbInfo.class, ByDbData.class
                        )
                        .addTypeSerializers(
                                Message.MessageTypeSerializer.class,
                                Message.SendStatusSerializer.class,
                                UtilDateSerializer.class
                        )
                        .create();
                ActiveAndroid.initialize(configuration);
            }
        });

    }

    private void loadPreLoadConfig() {
        ThreadPool.go(new Runnable() {
            @Override
            public void run() {
                // Each loader has its own try block, so a failure in one is logged and the
                // remaining loaders still run.
                try {
                    CategoryConfig.loadConfig(JDApplication.this);
                } catch (Exception e) {
                    LogUtils.d("load config error ", e);
                }
                try {
                    IndexConfigHelper.loadIndexConfigOfLocal(getApplicationContext());
                } catch (Exception e) {
                    LogUtils.d("load config error ", e);
                }
                try {
                    IndexPermissionHelper.loadIndexPermissionOfLocal(getApplicationContext());
                } catch (Exception e) {
                    LogUtils.d("load config error ", e);
                }
            }
        });
    }
}

/*
 * Shows a remote HTML page in a bridge web view with pull-to-refresh and a custom progress bar. On
 * page start the WebViewClient shows the progress bar and arms a 10 s timer that sends a timeout
 * event on the bus. On finish it hides the progress bar and injects a script that reports list
 * scrolling through the blazers interface, which enables refresh only at the top. Requests whose
 * URL ends with a known suffix are served from assets. Bus events load pushed URLs, mark the page
 * for reload on login changes and stop the spinner on timeout.
 */
package com.nortevio.jd.ui.master;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.events.MasterDataPushEvent;
import com.nortevio.jd.ui.goldtrade.events.UserLoginLogOutEvent;
import com.nortevio.jd.ui.goldtrade.impl.IFragmentWebView;
import com.nortevio.jd.ui.master.event.WebViewOverTimeEvent;
import com.nortevio.jd.widgets.MaterialProgressView;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MasterDataFragment extends RxBaseFragment implements IFragmentWebView {

    //注入的js监听列表的滚动，并回调 blazers.onListScroll 通知滚动位置
    private static final String JS_STRING = "(function(){" +
            "var lists=document.getElementsByClassName('list');" +
            "for(var i=0;i<lists.length;i++){" +
                "lists[i].addEventListener('scroll',function(){" +
                    "var top=this.scrollTop;" +
                    "console.log(top);" +
                    "if(window.blazers)blazers.onListScroll(top)" +
                "})" +
            "}" +
            "var contents=document.getElementsByClassName('content maincontent');" +
            "for(var i=0;i<contents.length;i++){" +
                "contents[i].addEventListener('scroll',function(){" +
                    "var top=this.scrollTop;" +
                    "console.log(top);" +
                    "if(window.blazers)blazers.onListScroll(top)" +
                "})" +
            "}" +
            "})();";

    /**
     * Read once when the class loads. If it is null, URL becomes the text "null/index.html" and
     * isMasterServerUrl rejects every url.
     */
    private static final String BASE = ServerDomain.get(ServerDomainType.MASTER_SERVER);
    private static final String URL = BASE + "/index.html";
    /**
     * Maps a URL suffix to the MIME type and assets path served in its place. The static block
     * fills it and afterwards it is only read.
     */
    private static final Map<String, Storage> LOCAL_STORAGE = new HashMap<>();

    static {
        //todo 这里拦截了特定的 url 请求，根据url的后缀，获取对应的 assets 资源文件
        LOCAL_STORAGE.put("/font/myfont.ttc", new Storage("application/octet-stream", "master/fonts/myfont.ttc"));
        // Adding an entry here is enough to serve another file locally, since both intercept
        // methods iterate over every key.
        LOCAL_STORAGE.put("/js/jquery-1.11.1.min.js", new Storage("application/javascript", "master/scripts/jquery-1.11.1.min.js"));
    }

    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.pv_progress)
    MaterialProgressView progressView;

    /**
     * 需要重新加载
     */
    private boolean needReload = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_master_data;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Pulling to refresh reloads the page currently shown. When the web view has no URL yet,
        // for example before loadHomePage has loaded anything, it falls back to the index page.
        mRefresh.setOnRefreshListener(() -> {
            String url = mWebView.getUrl();
            if (url == null || url.length() == 0) {
                mWebView.loadUrl(URL);
            } else {
                mWebView.loadUrl(url);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.i("==========> Start Loading URL ", url);
                //在开始加载的时候，展示自定义的进度条
                progressView.show();
                // A new Timer is created on every page start, so several timeout events can be
                // pending when loads start in quick succession. handleRxBusEvent drops those
                // arriving after progress reached 100.
                Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        //计时任务中发送webview超时的消息
                        RxBus.getInstance().send(new WebViewOverTimeEvent(url));
                    }
                };
                //当网页加载超过10s的时候，关闭加载进度条
                timer.schedule(timerTask, 10000); //这里设置十秒
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                LogUtils.i("==========> Loading Page ", url + "  Finished ");
                //todo 这里注入js，在页面加载完之后，将代码注入到本地
                view.loadUrl("javascript:" + JS_STRING);
                //在加载完之后，将进度条隐藏，并且设置webview可以下拉刷新
                progressView.hide();
                // Refresh is re-enabled after each load. The injected script's scroll callbacks
                // then turn it off while any list is scrolled away from the top.
                mRefresh.setRefreshing(false);
                mRefresh.setEnabled(true);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                //todo 根据URL的尾部获取，返回本地的资源
                for (String path : LOCAL_STORAGE.keySet()) {
                    // Matching uses the suffix of the whole URL. A request ending in min.js?v=2 is
                    // therefore not matched and goes to the network.
                    if (url.endsWith(path)) {
                        Storage storage = LOCAL_STORAGE.get(path);
                        if (storage == null) continue;
                        try {
                            //todo 获取本地assets目录下资源文件的流
                            InputStream is = getContext().getAssets().open(storage.assetPath);
                            //todo 返回本地的资源文件
                            return new WebResourceResponse(storage.mimeType, "UTF-8", is);
                        } catch (IOException e) {
                            // A failed asset open is only logged. The loop then tries the
                            // remaining keys and, with no other match, returns null.
                            e.printStackTrace();
                        }
                    }
                }
                // Returning null lets the web view fetch the resource over the network as usual.
                return null;
            }

            // Same lookup as the string overload, keyed on request.getUrl(). Platforms from
            // Lollipop on call this overload, so both must change together when LOCAL_STORAGE
            // handling changes.
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                for (String path : LOCAL_STORAGE.keySet()) {
                    if (request.getUrl().toString().endsWith(path)) {
                        Storage storage = LOCAL_STORAGE.get(path);
                        if (storage == null) continue;
                        try {
                            InputStream is = getContext().getAssets().open(storage.assetPath);
                            return new WebResourceResponse(storage.mimeType, "UTF-8", is);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return null;
            }
        });
        // Registers the bridge under the name blazers, which is the global the injected script
        // checks before calling onListScroll.
        mWebView.addJavascriptInterface(new Javascript(), "blazers");
    }

    public void loadHomePage() {
        // The flag is cleared before the login check. A call while logged out loads nothing, and
        // later calls do nothing until a UserLoginLogOutEvent sets the flag again.
        if (needReload) {
            needReload = false;
            if (UserHelper.getInstance(getContext()).isLogin()) {
                //用户登陆了之后，将token传递给webview
                //添加 token，对应的Url会响应带上 token的页面
                mWebView.loadUrl(String.format("%s?token=%s", URL, UserHelper.getInstance(getContext()).getToken()));
            }
        }
    }


    /**
     * 方法作用:处理Rxbus的相关事件
     */
    @Override
    public void handleRxBusEvent(Object event) {
        if (event instanceof MasterDataPushEvent) {
            // url is a local copy that may gain the token. The event keeps the token-free value,
            // and that value is the one logged below.
            String url = ((MasterDataPushEvent) event).url;
            //当用户在线的时候
            if (UserHelper.getInstance(getActivity()).isLogin() && isMasterServerUrl(url)) {
                //todo 每次请求H5都加上token
                url += "&token=" + UserHelper.getInstance(getActivity()).getToken();
            }
            //日志中不输出token
            LogUtils.i("======>", ((MasterDataPushEvent) event).url);
            mWebView.loadUrl(url);
            return;
        }
        // Only flags the page. The reload itself happens on the next loadHomePage call.
        if (event instanceof UserLoginLogOutEvent) {
            //用户登录状态发生了改变，标记这次页面需要重新加载
            needReload = true;
            return;
        }
        if (event instanceof WebViewOverTimeEvent) {
            // A timeout arrives 10 s after every page start, even for pages that already finished.
            // Progress of 100 means the load is done, so the UI is left as it is.
            if (mWebView.getProgress() >= 100) {
                //页面已加载完成，无需处理
                return;
            }
            //如果网页加载超时时间到了以后，关闭自定义的进度条
            progressView.hide();
            mRefresh.setRefreshing(false);
            mRefresh.setEnabled(true);
            LogUtils.i("==========> Loading Page ", ((WebViewOverTimeEvent) event).url + "  OverTime ");
        }
    }

    /**
     * Compares hosts case-insensitively, so hosts that differ only in letter case match. A url
     * that parses without a host gives null, which equalsIgnoreCase treats as unequal.
     */
    private static boolean isMasterServerUrl(String url) {
        if (url == null || BASE == null) return false;
        String baseHost = Uri.parse(BASE).getHost();
        String host = Uri.parse(url).getHost();
        return baseHost != null && baseHost.equalsIgnoreCase(host);
    }

    @Override
    public boolean canGoBack() {
        // Back navigation is delegated to the web view's history, so it steps through the pages
        // visited inside it.
        return mWebView.canGoBack();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    /**
     * 方法作用: 资源管理实体类
     */
    static class Storage {
        /**
         * mimeType is sent with the response. assetPath is relative to the assets root, as
         * AssetManager.open expects.
         */
        String mimeType;
        String assetPath;

        public Storage(String mimeType, String assetPath) {
            this.mimeType = mimeType;
            this.assetPath = assetPath;
        }
    }

    /**
     * 方法作用: js的交互类
     */
    class Javascript {
        /**
         * Called from page script through the blazers bridge, off the UI thread, which is why the
         * update goes through runOnUiThread. Refresh is enabled only when scrollTop is exactly 0.
         * A value such as 12.5 fails Integer.valueOf, is caught, and leaves the refresh state
         * unchanged.
         */
        @JavascriptInterface
        public void onListScroll(String scrollTop) {
            LogUtils.i(scrollTop);
            try {
                int top = Integer.valueOf(scrollTop);
                getActivity().runOnUiThread(() -> mRefresh.setEnabled(top == 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

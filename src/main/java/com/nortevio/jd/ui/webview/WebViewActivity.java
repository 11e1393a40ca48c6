/*
 * Shows a page in a BridgeWebView whose title and content come from the intent: a plain URL, an
 * ImportantEvent (URL or inline HTML), a TopMessage, or the open-account page from PageDomain.
 * When a page on the open-account host calls navigation.navigate with Navigation JSON, the parsed
 * Navigation is kept in pendingNavigation and the system image picker is started. The picked image
 * is turned into a file path and handed to a new UploadIdCardService, whose callbacks come back
 * here as toasts. The back key walks the page history before closing, and onDestroy detaches and
 * cancels the latest upload.
 */
package com.nortevio.jd.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebViewClient;

import com.belromex.library.provider.pageConfig.PageDomain;
import com.belromex.library.provider.pageConfig.PageDomainType;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.TopMessage;
import com.nortevio.data.UploadResult;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.account.UploadIdCardService;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.jsbridge.BridgeWebView;
import com.nortevio.widgets.ToastUtil;

import org.json.JSONException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Web pages of the app: a URL, an important event, a top message, or the open-account page. The open-account
 * page asks for ID-card photos through the "navigation" script interface; the picked photo is uploaded by
 * UploadIdCardService.
 */
public class WebViewActivity extends BaseActivity implements UploadIdCardService.UploadListener {
    /**
     * Read from the "type" extra; LOAD_FROM_URL and a missing type match none of onCreate's
     * branches, so the "title" and "url" extras are used as given.
     */
    public enum DataType {
        LOAD_FROM_URL,
        IMPORTANT_EVENT,
        TOP_MESSAGE,
        OPEN_ACCOUNT
    }

    /**
     * Matched in onActivityResult, so only the ID-card pick leads to an upload.
     */
    private static final int REQUEST_PICK_ID_CARD = 1;

    private BridgeWebView webView;
    /**
     * Set by navigate before the picker starts; onActivityResult ignores a pick while it is null,
     * and pathOf names the cache copy after its type.
     */
    private Navigation pendingNavigation;
    /**
     * Holds the latest upload so onDestroy can detach and cancel it; each accepted pick replaces
     * the reference.
     */
    private UploadIdCardService uploadService;

    /**
     * Only the type extra is needed: onCreate takes the title from resources and the URL from
     * PageDomain.
     */
    public static void openAccount(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("type", DataType.OPEN_ACCOUNT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        TitleView titleView = (TitleView) findViewById(R.id.home_title);
        titleView.setOnLeftClickListener(v -> finish());
        webView = (BridgeWebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach NavigationInterface under the name "navigation"; it checks the
        // current host before acting on a call.
        webView.addJavascriptInterface(new NavigationInterface(), "navigation");

        DataType type = (DataType) getIntent().getSerializableExtra("type");
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        String html = null;
        // The event's own title and URL replace the extras; its HTML content is shown only when
        // that URL is empty.
        if (type == DataType.IMPORTANT_EVENT) {
            ImportantEvent event = getIntent().getParcelableExtra("data");
            title = event.title;
            url = event.url;
            html = event.content;
        } else if (type == DataType.TOP_MESSAGE) {
            TopMessage message = getIntent().getParcelableExtra("data");
            // Without a detail, the message content becomes the title and the URL stays null, so
            // nothing is loaded.
            title = message.getDetail() != null ? message.getDetail().getTitle() : message.getContent();
            url = message.getDetail() != null ? message.getDetail().url : null;
        } else if (type == DataType.OPEN_ACCOUNT) {
            title = getString(R.string.web_open_account);
            url = PageDomain.get(PageDomainType.OPEN_ACCOUNT_PAGE);
        }
        titleView.setTitleText(title);
        // A non-empty URL wins over HTML; with neither, the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if (html != null) {
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first, so only back on the first page closes the
        // activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result, or a pick with no pending Navigation is ignored.
        if (requestCode == REQUEST_PICK_ID_CARD && resultCode == RESULT_OK && data != null && pendingNavigation != null) {
            uploadService = new UploadIdCardService(pendingNavigation);
            uploadService.setListener(this);
            // The picked content URI is turned into a local path first, because upload takes a
            // path string.
            uploadService.upload(this, pathOf(data.getData()));
        }
    }

    @Override
    protected void onDestroy() {
        if (uploadService != null) {
            uploadService.removeListener();
            uploadService.cancelTask();
        }
        super.onDestroy();
    }

    /**
     * Gets a path in up to three steps: a file URI gives its path at once; otherwise the
     * MediaStore DATA column is queried; failing that, the stream is copied into the cache dir.
     * Relies on pendingNavigation being non-null, which onActivityResult checks before calling.
     */
    private String pathOf(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // An empty cursor or a null or empty DATA value falls through to the copy below.
            String path = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        // No file stands behind the address: the photo is copied into the cache and the copy is uploaded.
        File copy = new File(getCacheDir(), "id_card_" + pendingNavigation.type);
        // The copy's name depends only on the Navigation type, so a later pick for the same place
        // overwrites the earlier copy.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return copy.getPath();
        } catch (IOException e) {
            return uri.getPath();
        }
    }

    @Override
    public void onSuccess(NavigationPlace type, UploadResult result) {
        ToastUtil.showToast(this, getString(R.string.web_id_card_uploaded), ToastUtil.PositionType.BOTTOM);
    }

    @Override
    public void onError(NavigationPlace type, String errorMsg) {
        ToastUtil.showToast(this, errorMsg, ToastUtil.PositionType.BOTTOM);
    }

    @Override
    public void onProgress(long current, long total) {
    }

    /**
     * Called by the open-account page with a Navigation as JSON: the user picks the photo for that place.
     * A page of any other host is ignored.
     */
    private class NavigationInterface {
        @JavascriptInterface
        public void navigate(String json) {
            // JavascriptInterface methods run on a WebView background thread, so the host check,
            // webView.getUrl() and the picker start are posted to the UI thread.
            runOnUiThread(() -> {
                String openAccountHost = Uri.parse(PageDomain.get(PageDomainType.OPEN_ACCOUNT_PAGE)).getHost();
                // Only a page whose host matches the open-account page's host may start the
                // picker; String.valueOf turns a null current URL into "null" rather than
                // throwing.
                if (!TextUtils.equals(Uri.parse(String.valueOf(webView.getUrl())).getHost(), openAccountHost)) {
                    return;
                }
                try {
                    // Stored before the picker starts because the result arrives later in
                    // onActivityResult; a new call replaces any earlier pending place.
                    pendingNavigation = Navigation.fromJson(json);
                    startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_PICK_ID_CARD);
                } catch (JSONException e) {
                    // Malformed JSON only shows the parser's message, and no picker is started.
                    ToastUtil.showToast(WebViewActivity.this, e.getMessage(), ToastUtil.PositionType.BOTTOM);
                }
            });
        }
    }
}

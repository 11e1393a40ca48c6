/*
 * Shows one web page. The title bar text comes from the intent, and the title's left button closes
 * the screen.
 */
package com.nortevio.jd.ui.webview;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.widgets.titlebar.TitleView;

/**
 * Shows one page: the extras "url" and "title".
 */
public class SimpleWebViewActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web_view);
        TitleView titleView = (TitleView) findViewById(R.id.home_title);
        titleView.setTitleText(getIntent().getStringExtra("title"));
        titleView.setOnLeftClickListener(v -> finish());
        WebView webView = (WebView) findViewById(R.id.web_view);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

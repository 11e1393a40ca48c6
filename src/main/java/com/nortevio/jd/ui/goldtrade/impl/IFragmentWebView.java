/*
 * Contract for fragments that hold a WebView, to check and perform back navigation.
 */
package com.nortevio.jd.ui.goldtrade.impl;

/**
 * Fragment使用WebView的返回操作接口
 */
public interface IFragmentWebView {

    boolean canGoBack();

    void goBack();

}

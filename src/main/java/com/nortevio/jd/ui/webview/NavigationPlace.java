package com.nortevio.jd.ui.webview;

/**
 * The places in the app that a web page can send the user to.
 */
public enum NavigationPlace {
    IdCardFront,
    IdCardBack
}

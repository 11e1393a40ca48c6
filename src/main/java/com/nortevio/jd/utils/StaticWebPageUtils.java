/*
 * Opens fixed help pages in SimpleWebViewActivity, passing each page's url and title as the url
 * and title intent extras. Three beginner pages are chosen by index, and one page covers transfer
 * problems.
 */
package com.nortevio.jd.utils;

import android.content.Context;
import android.content.Intent;

import com.nortevio.jd.ui.webview.SimpleWebViewActivity;

import java.util.Arrays;
import java.util.List;

public class StaticWebPageUtils {

    private static final List<StaticWebPage> NOOBS_PAGES = Arrays.asList(
            new StaticWebPage("http://www.company.example/web/gssj/intro/rhjy", "如何交易"),
            new StaticWebPage("http://www.company.example/web/gssj/intro/chc/", "持仓"),
            new StaticWebPage("http://www.company.example/web/gssj/intro/zzh/", "转账")
    );

    private static final StaticWebPage WHY_CANNOT_TRANSFER = new StaticWebPage("http://www.company.example/web/gssj/intro/zjwt/", "资金问题");

    public static void gotoNoobPageByIndex(Context context, int index) {
        // An index at or past the list size is ignored, but a negative index passes this check and
        // get then throws IndexOutOfBoundsException.
        if (NOOBS_PAGES.size() > index) {
            context.startActivity(generateBasicIntent(context, NOOBS_PAGES.get(index)));
        }
    }

    public static void gotoTransferProblem(Context context) {
        context.startActivity(generateBasicIntent(context, WHY_CANNOT_TRANSFER));
    }

    /**
     * The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an
     * Activity.
     */
    private static Intent generateBasicIntent(Context context, StaticWebPage staticWebPage) {
        Intent intent = new Intent(context, SimpleWebViewActivity.class);
        intent.putExtra("url", staticWebPage.url);
        intent.putExtra("title", staticWebPage.title);
        return intent;
    }

    private static class StaticWebPage {
        String url;
        String title;

        public StaticWebPage(String url, String title) {
            this.url = url;
            this.title = title;
        }
    }

}

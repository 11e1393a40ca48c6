/*
 * Calls View.postOnAnimation, an API 16 method, so that the Runnable runs on the next animation
 * frame.
 */
package com.nortevio.jd.ui.chat.widget.photoview;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
    static public void postOnAnimation(View view, Runnable r) {
        view.postOnAnimation(r);
    }

}

/*
 * Shows a progress dialog built once in the constructor and reused across calls. It has an
 * optional message and can be cancelled with the back key but not by touching outside it. show()
 * acts at once, while cancel() and dismiss() either close the dialog directly or post the close to
 * a Handler, depending on whether the owning Activity is finishing.
 */
package com.nortevio.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.nortevio.tools.StringUtils;

/**
 * Wraps a Dialog with the progress layout. cancel() and dismiss() take effect 500 ms after they
 * are called, or at once when the owning activity is finishing.
 */
public class LoadingDialog {
    public static final String TAG = "LoadingDialog";
    private Context mContext;
    private Dialog loadingdialog;
    private String message;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object.
     */
    private Handler handler = new Handler();


    public LoadingDialog(Context context, String message) {
        mContext = context;
        this.message = message;
        loadingdialog = new Dialog(mContext, R.style.loading_dialog);
        loadingdialog.setCancelable(true);
        loadingdialog.setCanceledOnTouchOutside(false);
        loadingdialog.setContentView(R.layout.widget_progress_view);
        // When StringUtils.isEmpty reports the message empty, the layout's own text stays.
        if (!StringUtils.isEmpty(message)) {
            ((TextView) loadingdialog.findViewById(R.id.tv_text)).setText(message);
        }
    }

    public void setMessageText(String message) {
        if (!StringUtils.isEmpty(message)) {
            ((TextView) loadingdialog.findViewById(R.id.tv_text)).setText(message);
        }
    }

    public boolean isShowing() {
        return loadingdialog.isShowing();
    }

    public void show() {
        if (loadingdialog != null) {
            loadingdialog.show();
        }
    }

    public void cancel() {
        if (loadingdialog != null && isOwnerFinishing()) {
            loadingdialog.cancel();
            return;
        }
        if (loadingdialog != null) {
            // Runs 500 ms later on the handler's thread and closes the dialog in whatever state it
            // has at that moment.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingdialog.cancel();
                }
            }, 500);
        }
    }

    private boolean isOwnerFinishing() {
        // Any Context that is not an Activity gives false, so such owners always take the delayed
        // path.
        return mContext instanceof Activity && ((Activity) mContext).isFinishing();
    }

    public void dismiss() {
        if (loadingdialog != null && isOwnerFinishing()) {
            loadingdialog.dismiss();
            return;
        }
        if (loadingdialog != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingdialog.dismiss();
                }
            }, 500);
        }
    }
}

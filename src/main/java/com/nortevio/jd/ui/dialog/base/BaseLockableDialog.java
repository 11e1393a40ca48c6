/*
 * Base dialog without a title bar that holds the confirm listener and the mConnecting flag.
 * Subclasses set the flag on confirm, and setConnectFinish clears it to allow the next confirm.
 */
package com.nortevio.jd.ui.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.nortevio.jd.ui.dialog.OnTradeDialogClickListener;
import com.nortevio.tools.LogUtils;

public class BaseLockableDialog<T extends Dialog> extends Dialog {

    protected OnTradeDialogClickListener<T> mListener;
    protected boolean mConnecting;

    public BaseLockableDialog(Context context) {
        super(context);
        // requestWindowFeature must run before any content view is set, so it comes here, before
        // subclasses call setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void setConnectFinish() {
        mConnecting = false;
        LogUtils.i(getClass().getName() + " --- " + mConnecting);
    }
}

/*
 * Shows a title-less dialog that Back and outside taps cannot close. Each of its two buttons
 * closes it and then reports the choice to the listener, if one is set.
 */
package com.nortevio.jd.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.nortevio.jd.R;

/**
 * Tells the user the trade session is gone and offers to sign in to the trade account again.
 */
public class LoginConfirmDialog extends Dialog {

    public interface LoginConfirmListener {
        void onConfirm();

        void onCancel();
    }

    private LoginConfirmListener mListener;

    public LoginConfirmDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_confirm);
        setCancelable(false);
        findViewById(R.id.bt_login_cancel).setOnClickListener(this::onButtonClick);
        findViewById(R.id.bt_login_confirm).setOnClickListener(this::onButtonClick);
    }

    public void setLoginConfirmListener(LoginConfirmListener listener) {
        mListener = listener;
    }

    private void onButtonClick(View view) {
        // Dismissed before the callback, so a listener that opens another screen does not find
        // this dialog still showing. With no listener, a tap only closes the dialog.
        dismiss();
        if (mListener == null) {
            return;
        }
        if (view.getId() == R.id.bt_login_confirm) {
            mListener.onConfirm();
        } else {
            mListener.onCancel();
        }
    }
}

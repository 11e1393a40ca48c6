/*
 * Confirmation dialog. Its cancel button only dismisses it, and its confirm button dismisses it
 * and then reports the click to the listener given to the constructor.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;

public class TelServiceDialog extends BaseLockableDialog<TelServiceDialog> {

    public TelServiceDialog(Context context, OnTradeDialogClickListener<TelServiceDialog> listener) {
        super(context);
        setContentView(R.layout.dialog_tel_service);
        // Binding needs the content view set on the line before, or the button lookups fail.
        ButterKnife.bind(this);
        this.mListener = listener;
    }

    @OnClick(R.id.bt_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        dismiss();
        if (mListener != null)
            mListener.onConfirmClick(this);
    }
}

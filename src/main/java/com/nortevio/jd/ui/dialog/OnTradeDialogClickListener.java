/*
 * Confirm callback that receives the dialog itself, typed to that dialog's class.
 */
package com.nortevio.jd.ui.dialog;

import android.app.Dialog;

public interface OnTradeDialogClickListener<T extends Dialog> {
    void onConfirmClick(T dialog);
}

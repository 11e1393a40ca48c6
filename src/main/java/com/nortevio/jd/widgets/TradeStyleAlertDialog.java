/*
 * Wraps an AlertDialog whose content is the dialog_cancel_order layout with the caller's title
 * text. Each of its two buttons calls the listener's onCancel or onConfirm and then dismisses the
 * dialog. Nothing appears until show is called.
 */
package com.nortevio.jd.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nortevio.jd.R;

public class TradeStyleAlertDialog {

    private AlertDialog dialog;

    public TradeStyleAlertDialog(Context context, String title, AlertDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_order, null);
        dialog = new AlertDialog.Builder(context).create();
        ((TextView) view.findViewById(R.id.tv_cancel_order)).setText(title);
        dialog.setView(view);
        view.findViewById(R.id.btn_cancelorder_cancel).setOnClickListener((View v) -> {
            listener.onCancel();
            dialog.dismiss();
        });
        view.findViewById(R.id.btn_cancelorder_confirm).setOnClickListener((View v) -> {
            listener.onConfirm();
            dialog.dismiss();
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Each button tap runs its callback before the dialog is dismissed.
     */
    public interface AlertDialogListener {
        void onCancel();

        void onConfirm();
    }

}

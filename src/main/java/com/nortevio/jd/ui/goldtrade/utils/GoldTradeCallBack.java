/*
 * Base network callback for trade requests. When an error arrives as SOCKET_CLOSED and the
 * instance allows it, it shows a login-confirm dialog; on confirm it opens the trade login screen
 * from the stored context. The dialog flag and the last-shown time are static, so every instance
 * shares one throttle. Other error codes are ignored here.
 */
package com.nortevio.jd.ui.goldtrade.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.dialog.LoginConfirmDialog;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Jsonable;
import com.nortevio.trade.network.CallBack;

public abstract class GoldTradeCallBack<T extends Jsonable> extends CallBack<T> implements LoginConfirmDialog.LoginConfirmListener {

    private static final String TAG = GoldTradeCallBack.class.getSimpleName();

    private Context context;

    /**
     * 记录是否已经弹出过对话框
     */
    private static boolean alreadyShowDialog = false;
    /**
     * When false, onError does nothing, letting a caller opt out of the login prompt; the
     * one-argument constructor keeps it true.
     */
    private boolean showsLoginDialog = true;

    /**
     * 弹出框显示的时间
     */
    private static long lastShowDialogTime = 0L;

    public GoldTradeCallBack(Context context) {
        super();
        this.context = context;
    }

    public GoldTradeCallBack(Context context, boolean showsLoginDialog) {
        super();
        this.context = context;
        this.showsLoginDialog = showsLoginDialog;
    }


    /**
     * True when no dialog is marked open, or when at least 20000 ms have passed since the last one
     * was shown. Example: shown at t=1000 and still open, t=15000 gives false, t=21000 gives true.
     */
    private boolean isShouldShowDialog() {
        //防止弹框显示太过于频繁
        return !alreadyShowDialog || Math.abs(System.currentTimeMillis() - lastShowDialogTime) >= 20000;
    }

    @Override
    public void onError(ErrorCode errorCode) {
        if (showsLoginDialog && errorCode == ErrorCode.SOCKET_CLOSED) {
            if (isShouldShowDialog()) {
                alreadyShowDialog = true;
                lastShowDialogTime = System.currentTimeMillis();
                LoginConfirmDialog confirmDialog = new LoginConfirmDialog(context);
                confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Clearing the flag on dismiss lets the next socket-closed error show a
                        // dialog at once instead of waiting out the 20 seconds.
                        alreadyShowDialog = false;
                    }
                });
                confirmDialog.setLoginConfirmListener(this);
                confirmDialog.show();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onConfirm() {
        // The cast requires the context given to the constructor to be an Activity; any other
        // Context throws ClassCastException here.
        UIHelper.GotoTradeLoginActivity((Activity) context);
    }
}

/*
 * Fund-password prompt that opens with the keyboard shown on its input, cannot be cancelled by
 * back or outside taps, and passes a non-empty password on to the listener. A confirm click sets
 * mConnecting, and further confirms are ignored until the owner calls setConnectFinish. The owner
 * reads the entry through getFundPwdAndReset, which also empties the field.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;
import com.nortevio.widgets.ToastUtil;

public class TransferPWDInputDialog extends BaseLockableDialog<TransferPWDInputDialog> {

    @BindView(R.id.et_fund_pwd)
    EditText mFundPwd;

    public TransferPWDInputDialog(final Context context, OnTradeDialogClickListener<TransferPWDInputDialog> listener) {
        super(context);
        setContentView(R.layout.dialog_pwd_input);
        ButterKnife.bind(this);
        setCancelable(false);
        mListener = listener;
        // Focus goes to the field first, so that the always-visible soft input mode and
        // showSoftInput both target it.
        mFundPwd.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(mFundPwd, 0);
    }

    // The keyboard is hidden before the window goes: a dismiss listener runs after it, when the
    // field has no window token left.
    @Override
    public void dismiss() {
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mFundPwd.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.dismiss();
    }

    @OnClick(R.id.tv_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_conn_service)
    void goForHelp() {
        Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "02100000000"));
        phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(phoneIntent);
    }

    @OnClick(R.id.tv_confirm)
    void doTransfer() {
        // An empty field shows a toast and returns without touching mConnecting, so the user can
        // retry at once.
        if (TextUtils.isEmpty(mFundPwd.getText())) {
            ToastUtil.showToast(getContext(), "请输入资金密码");
            return;
        }
        // The flag stays true after the listener call, so only setConnectFinish lets another
        // confirm through.
        if (!mConnecting) {
            mConnecting = true;
            mListener.onConfirmClick(this);
        }
    }

    /**
     * The field is cleared after reading, so a later attempt starts from an empty input.
     */
    public String getFundPwdAndReset() {
        String fundPwd = mFundPwd.getText().toString();
        mFundPwd.setText("");
        return fundPwd;
    }
}

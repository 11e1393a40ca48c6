/*
 * Shows a non-cancelable dialog with the goods name, price and quantity. Cancel dismisses it, and
 * confirm hands it to the listener once, leaving the listener to act on it.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;
import com.nortevio.jd.utils.TradeFormatter;

import java.util.Locale;

public class RevokeDialog extends BaseLockableDialog<RevokeDialog> {

    @BindView(R.id.tv_goods_name) TextView mGoodsName;
    @BindView(R.id.tv_sell_price) TextView mSellPrice;
    @BindView(R.id.tv_sell_qty) TextView mSellQty;

    public RevokeDialog(Context context, String goods, double price, int qty, OnTradeDialogClickListener<RevokeDialog> listener) {
        super(context);
        setContentView(R.layout.dialog_revoke);
        ButterKnife.bind(this);
        // The back key and outside touches no longer cancel the dialog, so it closes only through
        // dismiss calls such as doCancel.
        setCancelable(false);
        mListener = listener;
        mGoodsName.setText(goods);
        mSellPrice.setText(TradeFormatter.simpleMoney(price));
        mSellQty.setText(String.format(Locale.CHINA, "%d", qty));
    }

    @OnClick(R.id.bt_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.bt_even_sell)
    void doEvening() {
        // Later taps are dropped once the flag is set.
        if (!mConnecting) {
            mConnecting = true;
            mListener.onConfirmClick(this);
        }
    }

}

/*
 * Shows a non-cancelable sale confirmation. The constructor fills in the goods name, price,
 * quantity and an estimated fee, and shows a hint only when isFast is true. Cancel dismisses the
 * dialog. Confirm hands the dialog to the listener at most once, so the listener decides when to
 * close it.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.utils.GoldTradeCalculator;

import java.util.Locale;

public class EveningDialog extends BaseLockableDialog<EveningDialog> {

    @BindView(R.id.tv_goods_name) TextView mGoodsName;
    @BindView(R.id.tv_sell_price) TextView mSellPrice;
    @BindView(R.id.tv_sell_qty) TextView mSellQty;
    @BindView(R.id.tv_fee) TextView mFee;
    @BindView(R.id.hint_1) TextView mHint;

    public EveningDialog(Context context, GoodsCode goods, double price, int qty, boolean isFast, OnTradeDialogClickListener<EveningDialog> listener) {
        super(context);
        setContentView(R.layout.dialog_even_hold);
        ButterKnife.bind(this);
        setCancelable(false);
        mListener = listener;
        mGoodsName.setText(goods.toString());
        mSellPrice.setText(TradeFormatter.simpleMoney(price));
        mSellQty.setText(String.format(Locale.CHINA, "%d", qty));
        // The fee base is weight times price times quantity; e.g. weight 1, price 300.5 and qty 2
        // give 601.0, which goes to GoldTradeCalculator.fee.
        mFee.setText(TradeFormatter.simpleMoney(GoldTradeCalculator.fee(goods.weight() * price * qty)));
        mHint.setVisibility(isFast ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.bt_cancel)
    void doCancel() {
        dismiss();
    }

    @OnClick(R.id.bt_even_sell)
    void doEvening() {
        // mConnecting is set before the call, so repeat taps are dropped; nothing in this class
        // resets it.
        if (!mConnecting) {
            mConnecting = true;
            mListener.onConfirmClick(this);
        }
    }
}

/*
 * Confirms an open trade through a fluent setup. The constructor inflates and binds the layout,
 * then goodName, exchangeType, priceAndQty and onClickListener each fill in one part and return
 * the dialog for chaining. Cancel dismisses the dialog, and confirm calls the listener at most
 * once.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.trade.model.enmu.ExchangeType;

import java.util.Locale;

public class GoldTradeOpenDialog extends BaseLockableDialog<GoldTradeOpenDialog> {

    @BindView(R.id.tv_name) TextView nameView;
    @BindView(R.id.tv_number) TextView numberView;
    @BindView(R.id.tv_price) TextView priceView;
    @BindView(R.id.iv_direction) ImageView directionView;

    public GoldTradeOpenDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_gold_open);
        ButterKnife.bind(this);
    }

    public GoldTradeOpenDialog goodName(String goodName) {
        nameView.setText(goodName);
        return this;
    }

    public GoldTradeOpenDialog exchangeType(ExchangeType exchangeType) {
        // Only TD_OPEN_POSITIONS and TD_OPEN_EMPTY set an icon; other types keep the layout's
        // image. A null type throws NullPointerException at the switch.
        switch (exchangeType) {
            case TD_OPEN_POSITIONS:
                directionView.setImageResource(R.drawable.ic_trade_more);
                break;
            case TD_OPEN_EMPTY:
                directionView.setImageResource(R.drawable.ic_trade_empty);
                break;
            default:
                break;
        }
        return this;
    }

    public GoldTradeOpenDialog priceAndQty(double price, int qty) {
        priceView.setText(TradeFormatter.simpleMoney(price));
        // %d with Locale.CHINA prints plain digits without grouping; e.g. qty 1500 shows "1500".
        numberView.setText(String.format(Locale.CHINA, "%d", qty));
        return this;
    }

    public GoldTradeOpenDialog onClickListener(OnTradeDialogClickListener<GoldTradeOpenDialog> listener) {
        this.mListener = listener;
        return this;
    }

    @OnClick(R.id.tv_cancel)
    public void onCancel() {
        dismiss();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        // The flag is set before the listener check, so a tap with no listener set still blocks
        // every later confirm.
        if (!mConnecting) {
            mConnecting = true;
            if (mListener != null) {
                mListener.onConfirmClick(GoldTradeOpenDialog.this);
            }
        }
    }

}

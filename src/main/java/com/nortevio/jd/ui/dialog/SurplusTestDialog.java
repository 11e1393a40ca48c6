/*
 * Shows a non-cancelable preview of closing a holding. The constructor displays the goods, close
 * price and quantity with placeholder fee and surplus text. It then sends a delay-close test
 * request built from the holding and the trade number stored for the user. The asynchronous
 * callback fills in the fee and surplus from the first result, or toasts the error code. Confirm
 * calls removeCallBack on the kept TradeSubscription before dismissing the dialog.
 */
package com.nortevio.jd.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.base.BaseLockableDialog;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.tools.UserHelper;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.TradeSubscription;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.DelayCloseTestResult;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.send.DelayCloseTest;
import com.nortevio.widgets.ToastUtil;

import java.util.List;
import java.util.Locale;

public class SurplusTestDialog extends BaseLockableDialog<SurplusTestDialog> {

    @BindView(R.id.tv_goods_name) TextView mGoodsName;
    @BindView(R.id.tv_even_price) TextView mEvenPrice;
    @BindView(R.id.tv_even_qty) TextView mEvenQty;
    @BindView(R.id.tv_fee) TextView mFee;
    @BindView(R.id.tv_surplus) TextView mSurplus;

    /**
     * Kept so that onConfirm can call removeCallBack on the pending request.
     */
    private TradeSubscription mTradeSubscription;

    public SurplusTestDialog(final Context context, TodayDelayHoldResult item, double evenPrice, int qty) {
        super(context);
        setContentView(R.layout.dialog_surplus_test);
        ButterKnife.bind(this);
        setCancelable(false);
        GoodsCode goods = item.parse();
        mGoodsName.setText(goods.toString());
        mEvenPrice.setText(TradeFormatter.simpleMoney(evenPrice));
        mEvenQty.setText(String.format(Locale.CHINA, "%d", qty));
        // Placeholder until the test result fills it in.
        mFee.setText("计算中...");
        mSurplus.setText("计算中...");

        DelayCloseTest dct = new DelayCloseTest();
        // The stored trade number, or an empty string if none is saved.
        dct.user_id = UserHelper.getInstance(context).getString("trade_number", "");
        dct.prodCode = item.prodCode;
        // closing a long position sells, closing a short one buys
        dct.covBs = item.isLong ? "s" : "b";
        // The close price and amount match what the dialog displays.
        dct.covPrice = evenPrice;
        dct.covAmount = qty;
        mTradeSubscription = TradeApi.delayCloseTest(dct, new GoldTradeCallBack<Result<List<DelayCloseTestResult>>>(context) {
            @Override
            public void onSuccess(Result<List<DelayCloseTestResult>> listResult) {
                // Only the first result is read; a null or empty body leaves the placeholders.
                if (listResult.body != null && listResult.body.size() > 0) {
                    DelayCloseTestResult result = listResult.body.get(0);
                    // Two decimals; e.g. a fare of 3.456 shows as "3.46".
                    mFee.setText(String.format(Locale.CHINA, "%.2f", result.covExchFare));
                    mSurplus.setText(String.format(Locale.CHINA, "%.2f", result.covSurplus));
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                // Keeps the base callback's error handling, then also toasts the error code's
                // text.
                super.onError(errorCode);
                ToastUtil.showToast(context, errorCode.toString());
            }
        });
    }

    @OnClick(R.id.tv_confirm)
    void onConfirm() {
        if (mTradeSubscription != null) {
            mTradeSubscription.removeCallBack();
        }
        dismiss();
    }

}

/*
 * Moves an amount out of the gold trade account, with an underlined guide text that opens a help
 * page. The amount field uses a price input filter, and a watcher enables the button only while
 * the field has text. A click checks the amount and opens a password dialog, whose callback sends
 * an OutInGold request through TradeApi.outInGold. A success result posts a TransferEvent and a
 * TransferResultEvent carrying the bank name and amount, then clears the field. RxBus events
 * update the field's hint with the withdrawable amount from TodayFundResult, or fill the bank
 * picker from preferences on FirstEnterGoldTradeEvent.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.dialog.TransferPWDInputDialog;
import com.nortevio.jd.ui.goldtrade.events.FirstEnterGoldTradeEvent;
import com.nortevio.jd.ui.goldtrade.events.TransferEvent;
import com.nortevio.jd.ui.goldtrade.events.TransferResultEvent;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.utils.BankUtils;
import com.nortevio.jd.utils.InputFilterHelper;
import com.nortevio.jd.utils.StaticWebPageUtils;
import com.nortevio.jd.widgets.BankPicker;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.OutInGoldResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.send.OutInGold;
import com.nortevio.widgets.ToastUtil;

import java.util.Locale;

public class TransferOutFragment extends RxBaseFragment {
    @BindView(R.id.picker_bank)
    BankPicker mBankPicker;

    @BindView(R.id.et_ts_out)
    EditText mTransferOut;

    @BindView(R.id.tv_transfer_out_guide)
    TextView mTransferOutGuide;

    @BindView(R.id.bt_ts_out)
    Button mTransferOutBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_transfer_out;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initGuide();
        initInput();
    }

    void initGuide(){
        // Wraps the string resource in <u> tags, so Html.fromHtml renders the guide text
        // underlined.
        mTransferOutGuide.setText(Html.fromHtml("<u>" + getString(R.string.money_cant_transfer) + "</u>"));
    }

    void initInput(){
        InputFilterHelper.setPricePoint(mTransferOut);

        mTransferOut.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Any non-empty text, including a lone ".", enables the button, so transferOut has
                // to reject "." itself.
                mTransferOutBtn.setEnabled(s.length() > 0);
            }
        });
    }


    @OnClick(R.id.tv_transfer_out_guide)
    public void goForHelp() {
        StaticWebPageUtils.gotoTransferProblem(getContext());
    }

    @OnClick(R.id.bt_ts_out)
    public void transferOut() {
        // Stops here on an empty amount or a lone ".", on which Double.parseDouble throws.
        if (TextUtils.isEmpty(mTransferOut.getText().toString()) || ".".equals(mTransferOut.getText().toString())) {
            ToastUtil.showToast(getContext(), "请输入转账金额");
            return ;
        }

        mTransferOut.clearFocus();
        // The lambda runs with the dialog as its argument when the dialog invokes its callback.
        // The amount is parsed from the field at that moment, not at click time.
        TransferPWDInputDialog transferPWDInputDialog = new TransferPWDInputDialog(getContext(), transferDialog -> {
            OutInGold outInGold = new OutInGold();
            // The transfer-out path sends type 1; TransferInFragment sends 2 in the same request
            // class.
            outInGold.type = 1;
            outInGold.amount = Double.parseDouble(mTransferOut.getText().toString());
            outInGold.fundPsw = transferDialog.getFundPwdAndReset();
            TradeApi.outInGold(outInGold, new String[]{"currency"},
                    new GoldTradeCallBack<Result<OutInGoldResult>>(getContext()) {
                        @Override public void onSuccess(Result<OutInGoldResult> outInGoldResultResult) {
                            Log.i("转出", outInGoldResultResult.toJson());
                            // setConnectFinish is called on both the success and the error path,
                            // before the result is acted on.
                            transferDialog.setConnectFinish();

                            // A ret of 0 counts as success. Any other value shows a failure toast
                            // with the server's msg and leaves the dialog open and the amount in
                            // place.
                            if(outInGoldResultResult.ret == 0) {
                                ToastUtil.showToast(TransferOutFragment.this.getContext(), "转出成功");
                                RxBus.getInstance().sendAfter(new TransferEvent(), 2000L);
                                SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(TransferOutFragment.this.getContext());
                                // The amount is parsed again from the field here, before
                                // setText("") below clears it. With the order reversed,
                                // parseDouble("") would throw NumberFormatException. The bank name
                                // comes from preferences and defaults to "".
                                RxBus.getInstance().send(new TransferResultEvent(
                                        sp.getString("bank_string_key", ""),
                                        Double.parseDouble(mTransferOut.getText().toString())));

                                // Clearing the text fires the watcher with length 0 and disables
                                // the button again.
                                mTransferOut.setText("");
                                transferDialog.dismiss();
                                hideSoftKeyboard();
                            } else {
                                ToastUtil.showToast(TransferOutFragment.this.getContext(), "转出失败: " + outInGoldResultResult.msg);
                            }
                        }
                        @Override public void onError(ErrorCode errorCode) {
                            transferDialog.setConnectFinish();
                            // The base callback's handling runs before this fragment's own toast
                            // of the error code.
                            super.onError(errorCode);
                            ToastUtil.showToast(TransferOutFragment.this.getContext(), errorCode.toString());
                        }
                    });
        });
        transferPWDInputDialog.show();
    }

    @Override public void handleRxBusEvent(Object o) {
        if (o instanceof TodayFundResult) {
            TodayFundResult todayFundResult =  (TodayFundResult) o;
            // Puts currCanGet into the can_transfer_money_number format string, formatted under
            // Locale.CHINA so the number's format does not change with the device locale. Only the
            // hint changes; the field's text is left as it is.
            mTransferOut.setHint(String.format(Locale.CHINA, getString(R.string.can_transfer_money_number), todayFundResult.currCanGet));
        }
        else if (o instanceof FirstEnterGoldTradeEvent) {
            SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(getContext());
            // Both keys default to "" when unset, giving an empty bank name and whatever icon
            // BankUtils returns for an empty code.
            mBankPicker.setBankInfo(sp.getString("bank_string_key", ""), BankUtils.getBankIconResByBankCode(sp.getString("bank_code_key", "")));
        }
    }

}

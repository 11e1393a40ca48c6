/*
 * Moves an amount into the gold trade account. The amount field uses a price input filter, and a
 * watcher enables the button only while the field has text. A click checks the amount and opens a
 * password dialog. The dialog's callback builds an OutInGold request and sends it through
 * TradeApi.outInGold. A success result clears the field and posts a TransferEvent on RxBus; any
 * other result only shows a toast. A FirstEnterGoldTradeEvent from the bus fills the bank picker
 * from shared preferences. initInput uses the bound views, so it must run after the views are
 * bound.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.dialog.TransferPWDInputDialog;
import com.nortevio.jd.ui.goldtrade.events.FirstEnterGoldTradeEvent;
import com.nortevio.jd.ui.goldtrade.events.TransferEvent;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.utils.BankUtils;
import com.nortevio.jd.utils.InputFilterHelper;
import com.nortevio.jd.widgets.BankPicker;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.OutInGoldResult;
import com.nortevio.trade.model.send.OutInGold;
import com.nortevio.widgets.ToastUtil;

public class TransferInFragment extends RxBaseFragment {
    @BindView(R.id.picker_bank)
    BankPicker mBankPicker;

    @BindView(R.id.et_ts_in)
    EditText mTransferIn;

    @BindView(R.id.bt_ts_in)
    Button mTransferInBtn;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_transfer_in;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInput();
    }

    void initInput(){
        InputFilterHelper.setPricePoint(mTransferIn);

        mTransferIn.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override public void afterTextChanged(Editable s) {
                // Any non-empty text enables the button, even a lone "." of length 1, which is why
                // transferIn checks for it again.
                mTransferInBtn.setEnabled(s.length() > 0);
            }
        });
    }

    @OnClick(R.id.bt_ts_in)
    public void transferIn() {
        // Stops here on an empty amount or a lone ".", on which Double.parseDouble throws.
        if (TextUtils.isEmpty(mTransferIn.getText().toString()) || ".".equals(mTransferIn.getText().toString())) {
            ToastUtil.showToast(getContext(), "请输入转账金额");
            return ;
        }

        mTransferIn.clearFocus();
        // The lambda runs with the dialog as its argument when the dialog invokes its callback.
        // Nothing is sent before then, and the amount is read from the field at that moment, not
        // at click time.
        TransferPWDInputDialog transferPWDInputDialog = new TransferPWDInputDialog(getContext(), transferDialog -> {
            //转入
            OutInGold outInGold = new OutInGold();
            // The transfer-in path sends type 2; TransferOutFragment sends 1 in the same request
            // class.
            outInGold.type = 2;
            outInGold.amount = Double.parseDouble(mTransferIn.getText().toString());
            outInGold.fundPsw = transferDialog.getFundPwdAndReset();

            TradeApi.outInGold(outInGold,  new String[]{"currency"},
                    new GoldTradeCallBack<Result<OutInGoldResult>>(getContext()) {
                        @Override public void onSuccess(Result<OutInGoldResult> outInGoldResultResult) {
                            // setConnectFinish is the first step on both the success and the error
                            // path, so it runs whatever the outcome.
                            transferDialog.setConnectFinish();
                            Log.i("转入", outInGoldResultResult.toJson());

                            // A ret of 0 counts as success. Any other value only toasts the
                            // server's msg and leaves the dialog open and the amount in place for
                            // another try.
                            if(outInGoldResultResult.ret == 0) {
                                ToastUtil.showToast(TransferInFragment.this.getContext(), outInGoldResultResult.msg);
                                RxBus.getInstance().sendAfter(new TransferEvent(), 2000L);

                                // Clearing the text fires the watcher with length 0, which
                                // disables the button again.
                                mTransferIn.setText("");
                                transferDialog.dismiss();
                                hideSoftKeyboard();
                            } else {
                                ToastUtil.showToast(TransferInFragment.this.getContext(), outInGoldResultResult.msg);
                            }
                        }
                        @Override public void onError(ErrorCode errorCode) {
                            transferDialog.setConnectFinish();
                            // The base callback's handling runs before this fragment's own toast
                            // of the error code.
                            super.onError(errorCode);
                            ToastUtil.showToast(TransferInFragment.this.getContext(), errorCode.toString());
                        }
                    });
        });
        transferPWDInputDialog.show();
    }

    @Override public void handleRxBusEvent(Object o) {
        if (o instanceof FirstEnterGoldTradeEvent) {
            SharedPreferences sp = SharedPreferenceUtil.getSharedPreference(getContext());
            // Both keys default to "" when unset, so the picker then gets an empty bank name and
            // whatever icon BankUtils returns for an empty code.
            mBankPicker.setBankInfo(sp.getString("bank_string_key", ""), BankUtils.getBankIconResByBankCode(sp.getString("bank_code_key", "")));
        }
    }

}

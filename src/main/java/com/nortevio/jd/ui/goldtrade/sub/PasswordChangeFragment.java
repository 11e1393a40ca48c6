/*
 * Screen that changes one of two kinds of password, chosen by the int argument passed to
 * newInstance. After the view is created, initText reads that argument into tag and fills the
 * three labels with the matching word. A click on the submit button runs checkText, which shows a
 * toast for the first rule that fails. Only when every rule passes does requestChangePassword send
 * the old and new password through TradeApi, with the progress view shown until a callback
 * arrives. Both callback outcomes hide the progress view and clear all three inputs.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.widgets.ProgressView;
import com.nortevio.tools.StringUtils;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.send.ChangeMoneyPwdClient;
import com.nortevio.widgets.ToastUtil;

/**
 * 改密码
 */
public class PasswordChangeFragment extends RxBaseFragment {

    public static final String KEY_TYPE = "key_type";
    public static final int TYPE_LOGIN_PWD = 1;
    public static final int TYPE_TRADE_PWD = 2;
    /**
     * Starts as TYPE_LOGIN_PWD but is always overwritten from the arguments in initText.
     */
    private int tag = TYPE_LOGIN_PWD;
    /**
     * Word inserted into the labels and the toast messages; it stays null until initText runs.
     */
    String type;

    @BindView(R.id.tv_title_cur_pwd)
    TextView mTitleCurPwd;
    @BindView(R.id.et_cur_pwd)
    EditText mCurPwd;
    @BindView(R.id.tv_title_new_pwd)
    TextView mTitleNewPwd;
    @BindView(R.id.et_new_pwd)
    EditText mNewPwd;
    @BindView(R.id.tv_title_confirm_pwd)
    TextView mTitleConPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText mConPwd;
    @BindView(R.id.hint_pwd)
    TextView mHint;
    @BindView(R.id.link_forget_pwd)
    TextView  link_forget_pwd;
    @BindView(R.id.pv_progress)
    ProgressView pv_progress;

    /**
     * Use this factory: initText calls getArguments() without a null check, so a fragment created
     * without arguments fails when its view is created.
     */
    public static PasswordChangeFragment newInstance(int type) {
        PasswordChangeFragment passwordChangeFragment = new PasswordChangeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE,type);
        passwordChangeFragment.setArguments(bundle);
        return passwordChangeFragment;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_password_change;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initText();
    }

    void initText() {
        tag = getArguments().getInt(KEY_TYPE);
        // Any value other than 1, including 0 when the key is missing, takes the else branch and
        // uses the second word.
        if(tag == TYPE_LOGIN_PWD){
            type = "资金";
        }else{
            type = "交易";
        }
        mTitleCurPwd.setText(String.format(getString(R.string.current_what_pwd), type));
        mTitleNewPwd.setText(String.format(getString(R.string.new_what_pwd), type));
        mTitleConPwd.setText(String.format(getString(R.string.confirm_what_pwd), type));
        // The guide text is wrapped in <u> so it is shown underlined.
        mHint.setText(Html.fromHtml("<u>" + getString(R.string.pwd_guide) + "</u>"));
    }

    @OnClick(R.id.bt_set_pwd_change)
    public void changePassword() {
        if (checkText()) {
            // tag, set in initText, decides which pair of request fields receives the two
            // passwords.
            requestChangePassword(mCurPwd.getText().toString(), mNewPwd.getText().toString(), tag);
        }
    }

    private boolean checkText() {
        // Rules are checked in order and only the first failure is shown. For example, an empty
        // current password hides any problem with the new one.
        boolean hasExcuted = false;
        if (StringUtils.isEmpty(mCurPwd.getText().toString())) {
            showToast(String.format(getString(R.string.current_pwd_notnull), type));
        } else if (StringUtils.isEmpty(mNewPwd.getText().toString())) {
            showToast(String.format(getString(R.string.new_pwd_notnull), type));
        } else if (StringUtils.isEmpty(mConPwd.getText().toString())) {
            showToast(String.format(getString(R.string.confirm_pwd_notnull), type));
        } else if (mNewPwd.getText().length() < 6 || mNewPwd.getText().length() > 16) {
            showToast(String.format(getString(R.string.new_pwd_lenght_not_demand), type));
        } else if (StringUtils.contains(mNewPwd.getText().toString(), " ")) {
            showToast(String.format(getString(R.string.new_pwd_not_contain_char), type));
        } else if (StringUtils.isNumeric(mNewPwd.getText().toString())) {
            showToast(String.format(getString(R.string.new_pwd_not_simple_number), type));
        } else if (!StringUtils.equals(mNewPwd.getText().toString(), mConPwd.getText().toString())) {
            // type is supplied for two format arguments in this message.
            showToast(String.format(getString(R.string.new_pwd_and_confirm_pwd_different),type,type));
        } else {
            hasExcuted = true;
        }

        return hasExcuted;
    }

    private void requestChangePassword(String oldpass, String newpass, int tag) {
        pv_progress.show();
        ChangeMoneyPwdClient changeMoneyPwdClient = new ChangeMoneyPwdClient();
        // Only the pair for the chosen kind carries the passwords; the other pair is sent as empty
        // strings. With a tag other than 1 or 2, neither block runs and all four fields keep their
        // defaults.
        if (tag == TYPE_LOGIN_PWD) {
            changeMoneyPwdClient.oldfundpwd = oldpass;
            changeMoneyPwdClient.fundpwd = newpass;
            changeMoneyPwdClient.oldtradepwd = "";
            changeMoneyPwdClient.newtradepwd = "";
        }
        if (tag == TYPE_TRADE_PWD) {
            changeMoneyPwdClient.oldtradepwd = oldpass;
            changeMoneyPwdClient.newtradepwd = newpass;
            changeMoneyPwdClient.oldfundpwd = "";
            changeMoneyPwdClient.fundpwd = "";
        }
        TradeApi.ChangeMPwdClient(changeMoneyPwdClient, new GoldTradeCallBack<Result>(getActivity()) {
            @Override
            public void onSuccess(Result mchangemoneypwd) {
                pv_progress.hide();
                // ret 0 counts as success; any other value shows the msg text from the result. The
                // inputs are cleared in both cases.
                if (mchangemoneypwd.ret == 0) {
                        showToast("修改成功");
                } else {
                    showToast(mchangemoneypwd.msg);
                }
                clearInput();
            }

            @Override
            public void onError(ErrorCode error) {
                // The base callback handles the error first; this override only hides the progress
                // view and resets the form.
                super.onError(error);
                pv_progress.hide();
                clearInput();
            }
        });
    }

    @Override
    public void showToast(String message) {
        // Every toast on this screen goes through here and is shown at the HIGH position.
        ToastUtil.showToast(getActivity(), message, ToastUtil.PositionType.HIGH);
    }

    private void GotoForgetPassword() {
        link_forget_pwd.setVisibility(View.GONE);
    }

    /**
     * Runs after each finished request, so the user must type all three passwords again before
     * retrying.
     */
    private void clearInput(){
        mCurPwd.setText("");
        mNewPwd.setText("");
        mConPwd.setText("");
    }
}

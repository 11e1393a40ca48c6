/*
 * Nickname editor that prefills the current user's nickname and checks the input and the network.
 * It then sends the new name with the user's token through ApiFactory on an IO thread, behind a
 * progress dialog. Results arrive on the main thread, where success saves the nickname into
 * UserHelper and closes the screen. subscription and progressDialog are shared with onDestroy,
 * which cancels and dismisses them.
 */
package com.nortevio.jd.ui.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class EditProfileActivity extends BaseActivity {

    @BindView(R.id.et_nickname)
    EditText nickname;

    @BindView(R.id.btn_confirm)
    Button confirmBtn;

    private Subscription subscription;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        nickname.setText(UserHelper.getInstance(this).getUser().getNickname());
    }


    @OnClick(R.id.btn_confirm)
    public void onConfirmClick(View view) {
        // The trimmed check rejects whitespace-only input: "  " passes the first test but trims to
        // empty.
        if (TextUtils.isEmpty(nickname.getText().toString()) ||
                TextUtils.isEmpty(nickname.getText().toString().trim())) {
            Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!NetworkUtil.isNetworkConnected(this)) {
            Toast.makeText(this, "无法连接网络,请检查当前网络设置", Toast.LENGTH_SHORT).show();
            return;
        }
        subscription = ApiFactory.getJryApi().updateUserDetail(
                nickname.getText().toString(), UserHelper.getInstance(this).getToken()
        ).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                progressDialog = new ProgressDialog(EditProfileActivity.this);
                progressDialog.setMessage("正在提交中,请稍等");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Result>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(EditProfileActivity.this, "网络连接超时,请检查当前网络设置", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Result result) {
                handleResult(result);
            }
        });
    }


    private void handleResult(Result result) {
        // The dialog is dismissed before either branch, so it closes whether the server accepts or
        // rejects the name.
        progressDialog.dismiss();
        if (result.isSucces()) {
            Toast.makeText(this, "新昵称已保存", Toast.LENGTH_SHORT).show();
            User user = UserHelper.getInstance(this).getUser();
            // Stores the same untrimmed field text that was sent, so the cached user updates
            // without a refetch.
            user.setNickname(nickname.getText().toString());
            UserHelper.getInstance(this).saveUser(user);
            finish();
        } else {
            // Falls back to a fixed message when the server's msg is null or empty.
            Toast.makeText(this, TextUtils.isEmpty(result.msg) ? "发送失败, 请重试" : result.msg, Toast.LENGTH_SHORT).show();
        }
    }


    public void leftOnClick(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null) {
            // Unsubscribing keeps the Observer from showing toasts or calling handleResult on a
            // destroyed activity.
            subscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            // Dismissing a dialog that is still showing avoids leaking its window after the
            // activity is gone.
            progressDialog.dismiss();
        }
    }
}

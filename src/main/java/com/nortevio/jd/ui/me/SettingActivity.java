/*
 * Settings screen centred on the voice-call switch. At startup the toggle shows the locally stored
 * voice_call_status, then loadVoiceCallStatus asks the CRM API for the server value and overwrites
 * it unless the server answers -1. A click by a logged-in user cancels that load, flips the toggle
 * and sends the new state through setVoiceCallStatus. That call reverts the toggle on error and
 * stores the value locally when a response arrives. Both Subscriptions and the progress dialog are
 * released in onDestroy.
 */
package com.nortevio.jd.ui.me;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.Result;
import com.nortevio.data.User;
import com.nortevio.im.ChatUtils;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.togglebutton.ToggleButton;
import com.nortevio.tools.UserHelper;
import com.belromex.library.provider.ApiFactory;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class SettingActivity extends BaseActivity {

    /**
     * The load request. The switch click unsubscribes it so a late server answer cannot overwrite
     * the user's change.
     */
    private Subscription subscription;
    private Subscription setSubscription;
    @BindView(R.id.tb_call_switcher)
    ToggleButton toggleBtn;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding must follow setContentView so the ids can be found, and initView then relies on
        // toggleBtn being set.
        ButterKnife.bind(this);

        initTitle();
        initView();
    }

    private void initTitle() {
        TextView titleTV = (TextView) findViewById(R.id.tv_title);
        titleTV.setText("设置");
        ImageView leftIV = (ImageView) findViewById(R.id.iv_left_action);
        leftIV.setImageResource(R.drawable.ic_action_previous_item);
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // The stored value, or true when none has been saved, is shown first so the switch has a
        // state before the server answers.
        toggleBtn.setToggle(SharedPreferenceUtil.getSharedPreference(this).getBoolean("voice_call_status", true));
        loadVoiceCallStatus();
    }

    @OnClick(R.id.rl_clean_cache)
    public void onCleanCacheClick() {
    }

    @OnClick(R.id.tb_call_switcher)
    public void onCallSwitcherClick() {
        // Clicks from a user who is not logged in change nothing, leaving the toggle as it was.
        if (UserHelper.getInstance(this).isLogin()) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
            // The toggle is flipped before the request, and the new state is sent. For example, on
            // becomes off, so acceptCalls is false.
            if (toggleBtn.isToggleOn()) {
                toggleBtn.setToggle(false);
            } else {
                toggleBtn.setToggle(true);
            }

            setVoiceCallStatus(toggleBtn.isToggleOn());
        }
    }

    /**
     * acceptCalls true is sent as 0 and false as 1. The id is the getCsr id, or 0 when getCsr
     * returns null.
     */
    private void setVoiceCallStatus(final boolean acceptCalls) {
        progressDialog.setMessage("请稍等..");
        progressDialog.show();

        User user = UserHelper.getInstance(this).getUser();
        long id = ChatUtils.getCsr(this) == null ? 0 : ChatUtils.getCsr(this).getId();
        setSubscription = ApiFactory.getCrmApi().phoneNotfaze(user.getServerId(), user.getUsername(), acceptCalls ? 0 : 1, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        progressDialog.dismiss();
                        // Undoes the earlier flip: if the attempt was to turn calls off
                        // (acceptCalls false), the toggle goes back to on.
                        toggleBtn.setToggle(!acceptCalls);
                        Toast.makeText(SettingActivity.this, "接听语音通话设置失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(Result result) {
                        progressDialog.dismiss();
                        Toast.makeText(SettingActivity.this, "接听语音通话设置成功", Toast.LENGTH_SHORT).show();
                        // The local preference changes only when a response arrives, so the next
                        // start shows this value before the server load.
                        SharedPreferenceUtil.saveBoolean(SettingActivity.this, "voice_call_status", acceptCalls);
                    }
                });
    }

    public void loadVoiceCallStatus() {
        User user = UserHelper.getInstance(this).getUser();
        subscription = ApiFactory.getCrmApi().getPhoneFaze(user.getServerId(), user.getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result>() {
                    @Override
                    public void call(Result result) {
                        // A result of -1 leaves the toggle alone. A result of 1 turns it off and
                        // any other value turns it on, matching the 1 that setVoiceCallStatus
                        // sends for off.
                        if (result.result != -1) {
                            toggleBtn.setToggle(result.result == 1 ? false : true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The stored value stays shown when loading fails.
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Both requests are unsubscribed before super.onDestroy, and the dialog is dismissed only
        // if it is still showing.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (setSubscription != null) {
            setSubscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}

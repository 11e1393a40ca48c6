/*
 * Shows the price alerts of one quote and lets the user add, edit, delete and switch them on or
 * off. Each change goes into settingAdapter first, after a duplicateSnapshot call, and is then
 * sent to the server through ApiFactory. The save, update, delete and switch error handlers show a
 * toast and call revertFromSnapshot to undo the local change. Clicks on the add panel come through
 * onClick, while row buttons and on/off toggles arrive as bus events, so the fragment registers
 * with BusProvider in onCreate and unregisters in onDestroy.
 */
package com.nortevio.jd.ui.warning;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.CommonTitle;
import com.nortevio.data.WarningSetting;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.quote.QuoteDetail;
import com.nortevio.jd.ui.quote.QuoteDetailAdapter;
import com.nortevio.jd.utils.ViewHolder;
import com.nortevio.jd.widgets.PreLoginWindow;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.tools.BigDecimalUtil;
import com.nortevio.tools.BusProvider;
import com.nortevio.tools.TelephoneUtil;
import com.nortevio.tools.UserHelper;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.hannesdorfmann.fragmentargs.FragmentArgs;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.exception.ResponseError;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.subscriptions.CompositeSubscription;

@FragmentWithArgs
public class WarningSettingFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "WarningSettingFragment";
    /**
     * Returned by checkPriceTarget when a target passes every check. Every other result is the
     * string resource id of the message to show.
     */
    private static final int CODE_SUCCESS = -1;
    @Arg
    QuoteDetail quoteDetail;
    @Arg
    Category category;

    @BindViews({R.id.btn_add_confirm, R.id.btn_add_cancel, R.id.btn_add_delete})
    List<Button> buttons;
    @BindView(R.id.rl_add_setting)
    RelativeLayout addSetting;
    @BindView(R.id.et_price_editor)
    EditText priceEditor;
    @BindView(R.id.btn_add_confirm)
    Button addConfirm;
    /**
     * Created on first need by initPreLoginWindow and then reused on later taps.
     */
    private PreLoginWindow preLoginWindow;

    private WarningSettingAdapter settingAdapter;
    private QuoteDetailAdapter quotationAdapter;
    /**
     * Encoded device id, sent with the fetch, save and update requests.
     */
    private String deviceId;
    /** The save, update, delete and switch requests, cancelled at destroy. */
    private final CompositeSubscription requestSubscriptions = new CompositeSubscription();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills quoteDetail and category from the fragment arguments before onCreateView, onResume
        // and the requests read them.
        FragmentArgs.inject(this);
        // Registering here lets the @Subscribe methods receive row and toggle events until
        // onDestroy unregisters the fragment.
        BusProvider.getInstance().register(this);
        deviceId = TelephoneUtil.getEncodedDeviceId(getActivity());
        // Stops the activity from rotating with the device sensor.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        Log.d(TAG, "===deviceId: " + deviceId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_warning_setting, container, false);
        // Must run before setButtonListener, because it fills the buttons list that the loop
        // walks.
        ButterKnife.bind(this, view);

        // quotationAdapter supplies the current quote price used by the checks and by the update
        // and switch requests.
        quotationAdapter = new QuoteDetailAdapter(getActivity(), view.findViewById(R.id.rl_quotation), quoteDetail);

        settingAdapter = new WarningSettingAdapter(getActivity(), category);
        ListView listView = (ListView) view.findViewById(R.id.lv_settings);
        listView.setAdapter(settingAdapter);

        setButtonListener();
        return view;
    }

    private void setButtonListener() {
        // Sends clicks on confirm, cancel and delete of the add panel to onClick below.
        for (Button button : buttons) {
            button.setOnClickListener(this);
        }
    }

    /**
     * 处理onclick
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_confirm:
                double priceTarget;
                try {
                    // Empty or non-numeric text throws NumberFormatException and shows the
                    // illegal-price toast. For example, "abc" returns here without sending any
                    // request.
                    priceTarget = Double.parseDouble(priceEditor.getText().toString());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.warning_error_illegal));
                    return;
                }


                // The current price is read at click time. It is stored in the new setting and
                // also used by the distance check.
                final double priceNow = quotationAdapter.getDetailData().getNow();
                final WarningSetting warningSetting = new WarningSetting(priceTarget, deviceId, priceNow, quoteDetail.sid);

                // Four outcomes: CODE_SUCCESS saves at once, the confirm code asks first in a
                // dialog, the exist code closes the panel and switches on the matching setting,
                // and any other code only shows a toast.
                int errorCode = checkPriceTarget(priceTarget, priceNow);
                if (errorCode == CODE_SUCCESS) {
                    hideEditorAndSaveWarningSetting(warningSetting);
                } else if (errorCode == R.string.warning_error_confirm) {
                    showDialog(getString(errorCode), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            hideEditorAndSaveWarningSetting(warningSetting);
                        }
                    });
                } else if (errorCode == R.string.warning_error_exist) {
                    // No duplicate is added. Instead, the existing setting with that target price
                    // is switched on if it is currently off.
                    hideAddView();
                    openWarningSettingByPriceTarget(priceTarget);
                } else {
                    showToast(getString(errorCode));
                }
                break;
            case R.id.btn_add_cancel:
            // Cancel and delete on the add panel both just close it, since a new setting is not
            // stored until confirm.
            case R.id.btn_add_delete:
                hideAddView();
                break;
        }
    }

    private void hideAddView() {
        addSetting.setVisibility(View.GONE);
        hideSoftKeyboard();
    }

    private void hideEditorAndSaveWarningSetting(WarningSetting warningSetting) {
        // The snapshot is taken before the local add, so the save request's onError can revert the
        // list if the request fails.
        settingAdapter.duplicateSnapshot();
        settingAdapter.add(warningSetting);
        hideAddView();
        // The request runs after the row is already shown. On success, the adapter receives the
        // server's copy through update.
        saveWaringSetting(warningSetting);
    }

    @Subscribe
    public void onUpdateWarningButtonClick(UpdateWarningButtonClickedEvent event) {
        final Button button = event.button;
        // The row button's tag must hold its Integer list position, which is used to find the
        // setting.
        final int position = (int) button.getTag();
        final WarningSetting setting = settingAdapter.getItem(position);
        if (setting == null) {
            hideSoftKeyboard();
        } else {
            // The price editor is found two levels above the button, in the same row view.
            EditText priceTargetEditor = ViewHolder.get((View) button.getParent().getParent(), R.id.et_price_editor);
            switch (button.getId()) {
                case R.id.btn_update_confirm:

                    double updatedPrice;
                    try {
                        updatedPrice = Double.valueOf(priceTargetEditor.getText().toString());
                    } catch (NumberFormatException e) {
                        showToast(getString(R.string.warning_error_illegal));
                        return;
                    }
                    // An unchanged price skips all checks and requests and only closes the editor
                    // at hideEditor below.
                    if (updatedPrice != setting.getPriceTarget()) {

                        // The check uses the live quote price, not the price stored in the
                        // setting.
                        int errorCode = checkPriceTarget(updatedPrice, quotationAdapter.getDetailData().getNow());
                        // Make it effective final
                        final double finalUpdatedPrice = updatedPrice;
                        if (errorCode == CODE_SUCCESS) {
                            hideEditorAndUpdateWarningSetting(setting, updatedPrice);
                        } else if (errorCode == R.string.warning_error_confirm) {
                            showDialog(getString(errorCode), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    hideEditorAndUpdateWarningSetting(setting, finalUpdatedPrice);
                                }
                            });
                            // This break leaves the row editor open until the dialog is answered.
                            // Confirming closes it and sends the update.
                            break;
                        } else if (errorCode == R.string.warning_error_exist) {
                            // Another setting already has the new price, so this row is deleted
                            // instead of changed, and after the delete succeeds the setting with
                            // that price is switched on. Example: with rows at 3000 and 3100,
                            // editing 3100 to 3000 removes the 3100 row and opens the 3000 row.
                            hideSoftKeyboard();
                            settingAdapter.duplicateSnapshot();
                            settingAdapter.remove(position);
                            deleteWarningSetting(setting, new Observer<Void>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.d(TAG, "deleteWarningSetting error: " + e.getMessage());
                                    String msg = getString(R.string.system_eror);
                                    if (e instanceof ResponseError) {
                                        ResponseError error = (ResponseError) e;
                                        msg = error.msg.or(getString(R.string.system_eror));
                                    }
                                    showToast(msg);
                                    // The delete failed, so the list goes back to the snapshot
                                    // taken before the row was removed.
                                    settingAdapter.revertFromSnapshot();
                                }

                                @Override
                                public void onNext(Void aVoid) {
                                    openWarningSettingByPriceTarget(finalUpdatedPrice);
                                }
                            });
                            break;
                        } else {
                            // For an illegal price the toast is shown and the row stays in edit
                            // mode, so the user can correct the value.
                            showToast(getString(errorCode));
                            break;
                        }

                    }
                    // Reached when the price is unchanged and also after the CODE_SUCCESS branch.
                    hideEditor(setting);
                    break;

                case R.id.btn_update_cancel:
                    hideEditor(setting);
                    break;

                case R.id.btn_update_delete:
                    setting.setEditing(false);
                    // The row is removed locally before the delete request is sent. onError
                    // restores the list through revertFromSnapshot.
                    settingAdapter.duplicateSnapshot();
                    settingAdapter.remove(position);
                    deleteWarningSetting(setting, new Observer<Void>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "delete warningSetting error: " + e.getMessage());
                            String msg = getString(R.string.system_eror);
                            if (e instanceof ResponseError) {
                                ResponseError error = (ResponseError) e;
                                msg = error.msg.or(getString(R.string.system_eror));
                            }
                            showToast(msg);
                            settingAdapter.revertFromSnapshot();
                        }

                        @Override
                        public void onNext(Void aVoid) {
                            Log.d(TAG, "delete warningSetting success");
                            showToast(getString(R.string.delete_success));
                        }
                    });
                    hideSoftKeyboard();
                    break;
            }
        }
    }

    private void hideEditor(WarningSetting setting) {
        hideSoftKeyboard();
        setting.setEditing(false);
        // Redraws the list so the row leaves its edit state.
        settingAdapter.notifyDataSetChanged();
    }

    private void openWarningSettingByPriceTarget(double priceTarget) {
        WarningSetting target = settingAdapter.getItemByPriceTarget(priceTarget);
        // Only a setting that exists and is currently off is changed. An already open one needs no
        // request.
        if (target != null && !target.isOpen()) {
            // The snapshot comes before setOpen, so the switch request's onError can undo the
            // toggle.
            settingAdapter.duplicateSnapshot();
            target.setOpen(true);
            settingAdapter.refresh();
            double priceNow = quotationAdapter.getDetailData().getNow();
            switchStatusOfWarningSetting(target.getId(), target.isOpen(), priceNow);
        }
    }

    private void hideEditorAndUpdateWarningSetting(WarningSetting setting, double updatedPrice) {
        hideSoftKeyboard();
        setting.setEditing(false);
        settingAdapter.duplicateSnapshot();
        // The snapshot is taken before the new price is set. updateWarningSetting's onError calls
        // revertFromSnapshot.
        setting.setPriceTarget(updatedPrice);
        settingAdapter.notifyDataSetChanged();
        updateWarningSetting(setting);
    }

    /**
     * Shows a two-button dialog. Only the positive button runs okListener; the negative one just
     * dismisses.
     */
    private void showDialog(String message, DialogInterface.OnClickListener okListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确认", okListener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Checks run in this order: a price of zero or below is illegal, a price already in the list
     * is a duplicate, and a price more than 500 away from the current one needs confirmation.
     * Example: with a current price of 3000, 3600 differs by 600 and asks for confirmation, while
     * 3400 returns CODE_SUCCESS if no row has it.
     */
    private int checkPriceTarget(double updatedPrice, double priceNow) {
        if (updatedPrice <= 0) {
            return R.string.warning_error_illegal;
        } else if (warningSettingExists(updatedPrice)) {
            return R.string.warning_error_exist;
        } else if (Math.abs(BigDecimalUtil.sub(updatedPrice, priceNow)) > 500) {
            return R.string.warning_error_confirm;
        }
        return CODE_SUCCESS;
    }

    private boolean warningSettingExists(double updatedPrice) {
        List<WarningSetting> data = settingAdapter.getData();
        boolean exists = false;
        for (WarningSetting setting : data) {
            // This is an exact double comparison, so 3000.0 and 3000.00001 count as different
            // targets.
            if (setting.getPriceTarget() == updatedPrice) {
                exists = true;
                break;
            }
        }
        return exists;
    }

    @OnClick(R.id.rl_show_add_view)
    public void showAddView() {
        boolean isLogin = UserHelper.getInstance(getActivity()).isLogin();
        // A user who is not logged in may add a first setting. Once the list holds one or more,
        // the login window appears instead.
        if (!isLogin && needLogin()) {
            initPreLoginWindow();
            preLoginWindow.showAtLocation(getView());
        } else {
            QuoteDetail quote = quotationAdapter.getDetailData();
            // Fills the editor with the current price, formatted to the quote's decimal digits.
            priceEditor.setText(BigDecimalUtil.format(quote.now, quote.decimalDigits));
            addSetting.setVisibility(View.VISIBLE);
            settingAdapter.hideEditor();
        }
    }

    private boolean needLogin() {
        return settingAdapter.getCount() >= 1;
    }

    private void initPreLoginWindow() {
        if (preLoginWindow == null) {
            preLoginWindow = new PreLoginWindow(getActivity(), R.drawable.pre_login_bg_warning);
            preLoginWindow.setTrack("warning", "");
        }
    }

    private void saveWaringSetting(WarningSetting warningSetting) {
        double priceNow = warningSetting.getPriceNow();
        double priceTarget = warningSetting.getPriceTarget();
        // The open flag is read from the new setting as it was built in onClick.
        boolean isOpen = warningSetting.isOpen;
        requestSubscriptions.add(ApiFactory.getJryApi().saveWarningSetting(deviceId, quoteDetail.sid, priceNow, priceTarget, isOpen)
            .subscribe(new Observer<WarningSetting>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "save warningSetting error: " + e.getMessage());
                    String msg = getString(R.string.system_eror);
                    if (e instanceof ResponseError) {
                        ResponseError error = (ResponseError) e;
                        msg = error.msg.or(getString(R.string.system_eror));
                    }
                    showToast(msg);
                    // The list goes back to the snapshot taken before the local add.
                    settingAdapter.revertFromSnapshot();
                }

                @Override
                public void onNext(WarningSetting data) {
                    Log.d(TAG, "save warningSetting success: " + new Gson().toJson(data));
                    showToast(getString(R.string.save_success));
                    // Passes the server's copy to the adapter. The later update, delete and switch
                    // requests read the setting's id.
                    settingAdapter.update(data);
                }
            }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Subscribes the quote's category for live messages while the fragment is resumed. onPause
        // unsubscribes the same category.
        List<Category> categories = Lists.newArrayList(category);
        MessageProxy.getInstance().subscribe(categories);
        // Every resume fetches the list again and passes it to setData.
        fetchWarningSettings();

        MobclickAgent.onEvent(getActivity(), "alert_page");
        Tracker.getInstance(getActivity()).addLog(new LogData.Builder(getActivity()).pv("alert_page"));
    }

    private void fetchWarningSettings() {
        // Only this request is tracked in mCompositeSubscription. The save, update, delete and
        // switch requests are kept in requestSubscriptions.
        mCompositeSubscription.add(
            ApiFactory.getJryApi().getWarningSettingsOfSid(deviceId, quoteDetail.sid)
                .subscribe(new Observer<ArrayList<WarningSetting>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "fetchWarningSettings error: " + e.getMessage());
                        String msg = getString(R.string.system_eror);
                        if (e instanceof ResponseError) {
                            ResponseError error = (ResponseError) e;
                            msg = error.msg.or(getString(R.string.system_eror));
                        }
                        // No revert here, since nothing was changed locally before the fetch.
                        showToast(msg);
                    }

                    @Override
                    public void onNext(ArrayList<WarningSetting> data) {
                        Log.d(TAG, "getWarningSettingsOfSid success: " + new Gson().toJson(data));
                        settingAdapter.setData(data);
                    }
                })
        );
    }

    @Override
    public void onPause() {
        MessageProxy.getInstance().unsubscribe(Lists.newArrayList(category));
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        // Cancels pending save, update, delete and switch requests, so their callbacks do not run
        // after the fragment is destroyed.
        requestSubscriptions.unsubscribe();
    }

    @Override
    protected CommonTitle initializeTitle() {
        CommonTitle title = new CommonTitle();
        title.leftActionImage = R.drawable.ic_action_previous_item;
        title.title = "预警设置";
        return title;
    }

    @Override
    public boolean handleDispatchKeyEvent(KeyEvent event) {
        // Only the back key-down is consumed and handled. Key-up and all other keys return false
        // for normal handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleBack();
            return true;
        }
        return false;
    }

    private void updateWarningSetting(WarningSetting warningSetting) {
        Log.d(TAG, "===updateWarningSetting===");
        // Uses the live quote price, not the one stored when the setting was created.
        Double priceNow = quotationAdapter.getDetailData().getNow();

        requestSubscriptions.add(ApiFactory.getJryApi().updateWarningSetting(deviceId, warningSetting.getId(),
            priceNow, warningSetting.getPriceTarget())
            .subscribe(new Observer<WarningSetting>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "update warningSetting error: " + e.getMessage());
                    String msg = getString(R.string.system_eror);
                    if (e instanceof ResponseError) {
                        ResponseError error = (ResponseError) e;
                        msg = error.msg.or(getString(R.string.system_eror));
                    }
                    showToast(msg);
                    settingAdapter.revertFromSnapshot();
                }

                @Override
                public void onNext(WarningSetting data) {
                    Log.d(TAG, "update warningSetting success: " + new Gson().toJson(data));
                    // On success only a toast is shown, since the new price was already applied
                    // locally.
                    showToast(getString(R.string.update_success));
                }
            }));
    }

    /**
     * The caller's observer decides how success and failure are handled, including the revert.
     */
    private void deleteWarningSetting(WarningSetting warningSetting, Observer observer) {
        Long id = warningSetting.getId();
        requestSubscriptions.add(ApiFactory.getJryApi().deleteWarningSettingById(id)
            .subscribe(observer));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void switchStatusOfWarningSetting(SwitchWarningSettingStatusEvent event) {
        Log.d(TAG, "===switchStatusOfWarningSetting0==");
        Long id = event.id;
        boolean isOpen = event.isOpen;
        double priceNow = quotationAdapter.getDetailData().getNow();
        switchStatusOfWarningSetting(id, isOpen, priceNow);
    }

    private void switchStatusOfWarningSetting(Long id, boolean isOpen, double priceNow) {
        Log.d(TAG, "===switchStatusOfWarningSetting1==");
        requestSubscriptions.add(ApiFactory.getJryApi().switchStatusOfWarningSetting(id, isOpen, priceNow)
            .subscribe(new Observer<WarningSetting>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    Log.d(TAG, "switchStatusOfWarningSetting error ", e);
                    // Errors that are not ResponseError count as status 500 and get the general
                    // failure message. Status 406 gets the not-exist message.
                    int statusCode = 500;
                    if (e instanceof ResponseError) {
                        statusCode = ((ResponseError) e).statusCode;
                    }
                    if (statusCode == 406) {
                        showToast(getString(R.string.update_failed_not_exist));
                    } else {
                        showToast(getString(R.string.update_failed));
                    }
                    // Undoes the local toggle by going back to the last snapshot.
                    settingAdapter.revertFromSnapshot();
                }

                @Override
                public void onNext(WarningSetting data) {
                    Log.d(TAG, "switchStatusOfWarningSetting success: " + new Gson().toJson(data));
                }
            }));
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void hideWarningSettingAdd(HideWarningSettingAddEvent event) {
        // Hides the add panel when the event arrives, without hiding the keyboard.
        addSetting.setVisibility(View.GONE);
    }

    @Override
    public void showToast(final String msg) {
        // Posting through runOnUiThread lets the request callbacks call showToast from any thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

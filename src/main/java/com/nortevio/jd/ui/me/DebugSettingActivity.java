/*
 * Debug settings screen whose two switches write preferences. One switch picks the debug
 * environment and switches API domains at once; the other stores the inverted debug_setting flag.
 * The debug switch starts from the saved key_switch_to_debug value.
 */
package com.nortevio.jd.ui.me;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.quotation.MessageProxy;
import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.Domain;

public class DebugSettingActivity extends BaseActivity {
    @BindView(R.id.switch_to_debug)
    Switch switchDebug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_setting);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initView() {
        SharedPreferences preferences = SharedPreferenceUtil.getSharedPreference(this);
        // A missing key reads as false, which leaves the switch off.
        boolean switchToDebug = preferences.getBoolean("key_switch_to_debug", false);
        // Binding has already attached the checked-change listener. A stored true therefore
        // changes the state and runs onCheckedChanged, which saves the same value and calls
        // switchEnvironment again.
        switchDebug.setChecked(switchToDebug);
    }

    @OnCheckedChanged({R.id.switch_to_debug, R.id.switch_close_debug_setting})
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.switch_to_debug:
                SharedPreferenceUtil.saveBoolean(this, "key_switch_to_debug", isChecked);
                switchEnvironment(isChecked);
                break;
            case R.id.switch_close_debug_setting:
                // Inverted: turning this switch on stores debug_setting as false, and turning it
                // off stores true.
                SharedPreferenceUtil.saveBoolean(this, "debug_setting", !isChecked);
                break;
        }
    }

    private void switchEnvironment(boolean isDebug) {
        // Sets the debug flag first, then calls the argument-less setDOMAIN, clears ApiFactory and
        // resyncs MessageProxy categories, in that order.
        Domain.setIsDebug(isDebug);
        Domain.setDOMAIN();
        ApiFactory.clear();
        MessageProxy.getInstance().syncCategories();
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("调试设置");
        ((ImageView) findViewById(R.id.iv_left_action)).setImageResource(R.drawable.ic_action_previous_item);
    }

}

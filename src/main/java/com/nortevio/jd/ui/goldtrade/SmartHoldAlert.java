/*
 * Hosts a stack of fragments in the rl_fragment_content container. On first creation it adds a
 * SurplusTestFragment, and pushInWarningFragment adds a given WarningSettingFragment on top. Each
 * one is added as its own back-stack entry with the open transition, so Back removes the top one.
 * Both use add rather than replace, so earlier fragments stay attached underneath.
 */
package com.nortevio.jd.ui.goldtrade;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.sub.SurplusTestFragment;
import com.nortevio.jd.ui.warning.WarningSettingFragment;

public class SmartHoldAlert extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_hold_alert);
        // A recreated activity gets its fragments and back stack back from the saved state.
        if (savedInstanceState != null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.rl_fragment_content, new SurplusTestFragment());
        // The first fragment is on the back stack too, so the first Back pops it and leaves the
        // container empty, and a further Back leaves the activity.
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * commit() throws if called after the activity's state has been saved, so call this only while
     * the activity is running.
     */
    public void pushInWarningFragment(WarningSettingFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.add(R.id.rl_fragment_content, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }
}

/*
 * Switches between two PasswordChangeFragment pages, one for the login password and one for the
 * trade password, by tapping two text tabs. setSelection marks the tapped tab as selected and
 * moves the pager to the same index without animation. The tab list and the pager pages share one
 * order, so a tab's position in mTypes is its page index. The screen opens on index 0.
 */
package com.nortevio.jd.ui.goldtrade;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.adapters.SimpleFragmentAdapter;
import com.nortevio.jd.ui.goldtrade.sub.PasswordChangeFragment;
import com.nortevio.jd.widgets.CustomViewPager;
import com.nortevio.jd.widgets.titlebar.TitleView;

import java.util.Arrays;
import java.util.List;

public class PasswordChangeActivity extends BaseActivity{

    @BindView(R.id.home_title)
    TitleView mTitleView;

    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;

    @BindViews({R.id.tv_type_login,R.id.tv_type_trade})
    List<TextView> mTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_password_change);
        initTitleView();
        initSubFragments();
        mViewPager.setScrollble(false);
        // Runs after initSubFragments so the pager already has both pages when index 0 is
        // selected.
        setSelection(0);
    }

    void initTitleView() {
        mTitleView.setOnActionListener(new TitleView.OnActionClickListener() {
            @Override
            public void onClickedLeftAction() {
                finish();
            }

            @Override
            public void onClickedRightAction() {

            }
        });
    }

    void initSubFragments() {
        // Login page first, then trade page, matching the order of the tabs in mTypes.
        mViewPager.setAdapter(new SimpleFragmentAdapter(getSupportFragmentManager(),
                Arrays.asList(
                        PasswordChangeFragment.newInstance(PasswordChangeFragment.TYPE_LOGIN_PWD),
                        PasswordChangeFragment.newInstance(PasswordChangeFragment.TYPE_TRADE_PWD)
                ),null));
    }

    @OnClick({R.id.tv_type_login,R.id.tv_type_trade})
    public void onTabClicked(View view) {
        // Only the two bound tab views reach this method, so index is 0 or 1.
        int index = mTypes.indexOf(view);
        setSelection(index);
    }

    void setSelection(int index) {
        for (int i = 0 ;i < mTypes.size() ;i++) {
            // Exactly one tab ends up selected. For example, index 1 sets the login tab to false
            // and the trade tab to true.
            mTypes.get(i).setSelected(i == index);
        }
        // Passing false jumps straight to the page without smooth scrolling.
        mViewPager.setCurrentItem(index,false);
    }
}

/*
 * Hosts three child pages for transfer in, transfer out and transfer query in a ViewPager, with
 * three tab views whose selected state follows the shown page. onViewCreated builds the pages and
 * their adapter on the child fragment manager. onTabClicked switches the page and the tab
 * selection together. The current page index is saved and restored across recreation.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.adapters.SimpleFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TransferFragment extends RxBaseFragment {
    @BindViews({R.id.tv_type_in, R.id.tv_type_out, R.id.tv_type_query})
    List<TextView> mTypes;
    @BindView(R.id.holder)
    ViewPager mViewPager;

    private List<Fragment> mFragments;
    private SimpleFragmentAdapter mAdapter;
    private static final String SELECTED_FRAGMENT_INDEX = "selected_fragment_index";
    public static final String BANK_STRING_KEY = "bank_string_key";
    public static final String BANK_CODE_KEY = "bank_code_key";

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_transfer;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSubFragments(savedInstanceState);
    }

    void initSubFragments(Bundle saveInstanceState) {
        mFragments = new ArrayList<>();
        mFragments.add(new TransferInFragment());
        mFragments.add(new TransferOutFragment());
        mFragments.add(new TransferQueryFragment());

        // Defaults to the first page; a restored index comes from onSaveInstanceState.
        int selection = 0;
        if (saveInstanceState != null) {
            selection = saveInstanceState.getInt(SELECTED_FRAGMENT_INDEX, 0);
        }

        mAdapter = new SimpleFragmentAdapter(getChildFragmentManager(), mFragments, null);
        mViewPager.setAdapter(mAdapter);
        // An offscreen limit equal to the page count keeps every page alive while switching.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Passing false switches pages without a scroll animation.
        mViewPager.setCurrentItem(selection, false);

        mTypes.get(selection).setSelected(true);
    }

    @OnClick({R.id.tv_type_in, R.id.tv_type_out, R.id.tv_type_query})
    public void onTabClicked(View view) {
        // mTypes holds the tab views in page order, so a tab's list position equals its page
        // index; tapping the out tab gives 1.
        int selection = mTypes.indexOf(view);
        mViewPager.setCurrentItem(selection, false);

        // Every tab is updated so that exactly one stays selected.
        for (int j = 0; j < mTypes.size(); j++) {
            mTypes.get(j).setSelected(j == selection);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(SELECTED_FRAGMENT_INDEX, mViewPager.getCurrentItem());
        super.onSaveInstanceState(outState);
    }
}

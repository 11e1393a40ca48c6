/*
 * Shows two MyOrderListFragment pages, made with PAGE_DELEGATE and PAGE_DEALING, in a ViewPager
 * tied to a fixed-mode TabLayout, opening on the page named by the INIT_PAGE_KEY intent extra. The
 * title bar's left action closes the screen and its right action calls GotoMenu on a date picker
 * popup. When a range is chosen, the start is checked against the end, and a DateRangeEvent with
 * the range and the selected tab index is posted on RxBus. onCreate runs the init steps only after
 * setContentView, and they use the view fields.
 */
package com.nortevio.jd.ui.goldtrade;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.adapters.SimpleFragmentAdapter;
import com.nortevio.jd.ui.goldtrade.events.DateRangeEvent;
import com.nortevio.jd.ui.goldtrade.sub.MyOrderListFragment;
import com.nortevio.jd.widgets.DatePickerPopupMenu;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.widgets.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity{

    /**
     * Each value is both the page type passed to the fragment and that fragment's index in the
     * pager, since the pages are added in this order.
     */
    public static final int PAGE_DELEGATE = 0;
    public static final int PAGE_DEALING = 1;

    /**
     * Expects an int page index. When the extra is missing, the screen opens on PAGE_DELEGATE.
     */
    public static final String INIT_PAGE_KEY = "init_page_key";

    @BindView(R.id.home_title)
    TitleView mTitleView;

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    /**
     * Stays null until initSubFragments runs, which is why GotoMenu checks it.
     */
    DatePickerPopupMenu datepickermenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order);
        initTitleView();
        initSubFragments();
    }

    void initTitleView() {
        mTitleView.setOnActionListener(new TitleView.OnActionClickListener() {
            @Override
            public void onClickedLeftAction() {
                finish();
            }

            @Override
            public void onClickedRightAction() {
                GotoMenu();
            }
        });
    }

    void initSubFragments() {
        List<Fragment> fragments = new ArrayList<>();
        // The add order must match the constant values, so the extra read below can be used
        // directly as a pager index.
        fragments.add(MyOrderListFragment.newInstance(PAGE_DELEGATE));
        fragments.add(MyOrderListFragment.newInstance(PAGE_DEALING));

        String[] titles = new String[]{"委托单", "成交单"};
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        // The gap between pages while swiping is 80 pixels.
        viewPager.setPageMargin(80);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        // The value is not range-checked here. ViewPager clamps an out-of-range item to the first
        // or last page, so an extra of 1 opens the second list and 5 also ends on it.
        int page = getIntent().getIntExtra(INIT_PAGE_KEY, PAGE_DELEGATE);
        viewPager.setCurrentItem(page);

        datepickermenu = new DatePickerPopupMenu(this, new DatePickerPopupMenu.DateOnClick() {
            @Override
            public void onClick(String sday, String eday, View v) {
                long startDate = DateUtil.getTimeStampForYMD(sday);
                long endDate = DateUtil.getTimeStampForYMD(eday);
                // Equal dates pass because only a start strictly later than the end is rejected.
                // The picker then stays as it is and no event is sent.
                if (startDate > endDate) {
                    ToastUtil.showToast(MyOrderActivity.this, "开始日期必须小于等于结束日期");
                    return;
                }
                GotoMenu();
                // The tab position tells subscribers which list the range is for. For example, 0
                // is the PAGE_DELEGATE list.
                RxBus.getInstance().send(new DateRangeEvent(sday, eday, tabLayout.getSelectedTabPosition()));
            }
        });
    }

    public void GotoMenu() {
        if(datepickermenu != null){
            datepickermenu.OpenDatePicker();
        }
    }
}

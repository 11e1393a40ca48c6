/*
 * Hosts the trading screen: a view pager with three child fragments (open position, holdings,
 * transfer), each matched to a tab text view, plus a title bar popup menu and an overlay container
 * for the transfer result page. Tabs and pager stay in sync two ways: tab clicks go through
 * setSelection, and swipes go through onPageSelected. Both mark only the tab whose index equals
 * the page. RxBus events switch pages and push or pop the transfer result page. Keyboard
 * visibility is sent on the bus and hides MainActivity's tab bar. The current page index is saved
 * in onSaveInstanceState and restored on recreation.
 */
package com.nortevio.jd.ui.goldtrade;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.expert.event.KeyBoardEvent;
import com.nortevio.jd.ui.expert.view.ExpertLinearLayout;
import com.nortevio.jd.ui.goldtrade.adapters.SimpleFragmentAdapter;
import com.nortevio.jd.ui.goldtrade.events.AssetMoneyChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.DelegateOrderChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.GoldTradeFragmentChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.RefreshHoldListEvent;
import com.nortevio.jd.ui.goldtrade.events.TransferResultEvent;
import com.nortevio.jd.ui.goldtrade.sub.HoldFragment;
import com.nortevio.jd.ui.goldtrade.sub.OpenGranaryFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferFragment;
import com.nortevio.jd.ui.goldtrade.sub.TransferResultFragment;
import com.nortevio.jd.ui.main.MainActivity;
import com.nortevio.jd.ui.main.event.PopUpPushFragmentEvent;
import com.nortevio.jd.utils.StaticWebPageUtils;
import com.nortevio.jd.widgets.EasyExtendDialog;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易Fragment 的主体，通过嵌入三个子Fragment完成交易的整体功能
 * 开仓，持仓，转账
 */
public class GoldTradeFragment extends RxBaseFragment {

    @BindView(R.id.home_title)
    TitleView mTitleView;

    private List<Fragment> mFragments;

    /**
     * The order of these ids fixes each tab's index, which matches its pager position.
     */
    @BindViews({R.id.tv_type_in, R.id.tv_type_out, R.id.tv_type_query})
    List<TextView> mTypes;

    @BindView(R.id.gold_trade_pagers)
    ViewPager viewPager;// 交易模块的滑动页面

    /**
     * This is the bundle key that saves the current page in onSaveInstanceState and reads it back
     * in initSubFragments.
     */
    private static final String CURRENT_FRAGMENT_INDEX = "current_fragment_index";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent();
        demandSubscribeQuoteEvent();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_gold_trade;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        initTitleView();
        initSubFragments(savedInstanceState);
        // The layout root must be an ExpertLinearLayout, and the fragment must be hosted by
        // MainActivity, or the casts here and in the listener throw. The tab bar is hidden while
        // the soft keyboard is visible and shown again when it closes.
        ExpertLinearLayout expertLinearLayout = (ExpertLinearLayout)view.findViewById(R.id.expert_rl);
        expertLinearLayout.setOnSoftKeyboardListener(isSoftKeyboardShow -> {
            RxBus.getInstance().send(new KeyBoardEvent(isSoftKeyboardShow));
            if (isSoftKeyboardShow) {
                ((MainActivity)getActivity()).setTabContainerVisibility(View.GONE);
            } else {
                ((MainActivity)getActivity()).setTabContainerVisibility(View.VISIBLE);
            }

        });
    }

    void initTitleView() {
        // A new popup layout and dialog are built on each right-button click and anchored below
        // the title's right text view.
        mTitleView.setOnRightClickListener((View view) -> {
            RelativeLayout mRelativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.popup_trade_helper, null);
            EasyExtendDialog easyExtendDialog = new EasyExtendDialog(getContext());

            easyExtendDialog.setOneLevelLayoutWithClickListener(mRelativeLayout, item -> {
                // Returning false for ids not listed lets the dialog treat the click as unhandled.
                boolean handled = true;
                switch (item.getId()) {
                    case R.id.bt_noob_school:
                        // The current pager index is passed so the guide page matches the visible
                        // trading tab.
                        StaticWebPageUtils.gotoNoobPageByIndex(getContext(), viewPager.getCurrentItem());
                        break;
                    case R.id.bt_password_change:
                        UIHelper.GotoPasswordChange(getContext());
                        break;
                    case R.id.bt_online_service:
                        UIHelper.GotoChatActivity(getContext());
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            })
                    .setBackgroundColor(Color.parseColor("#2f363e"))
                    .setLocationByAttachedView(mTitleView.getRightTextView())
                    .setGravity(EasyExtendDialog.GRAVITY_BOTTOM)
                    .setTouchOutsideDismiss(true)
                    .setMatchParent(false)
                    .setOutsideColorAndTrans(Color.argb(168, 0, 0, 0), 8)
                    .show();
        });
    }

    @SuppressWarnings("unchecked")
    void initSubFragments(Bundle savedInstanceState){
        LogUtils.e("创建新的SubFragments");
        // A fresh list and fresh child fragments are created each time the view is created.
        mFragments = new ArrayList<>();

        mFragments.add(new OpenGranaryFragment());
        mFragments.add(new HoldFragment());
        mFragments.add(new TransferFragment());

        int selection = 0;
        if(savedInstanceState != null){
            // getInt returns 0 when the key is absent, so a missing saved value opens the first
            // page.
            selection = savedInstanceState.getInt(CURRENT_FRAGMENT_INDEX);
        }

        // The titles array must stay in the same order as mFragments.
        SimpleFragmentAdapter adapter = new SimpleFragmentAdapter(
                getChildFragmentManager(), mFragments,
                new String[]{"开仓", "持仓", "转账"});
        viewPager.setAdapter(adapter);
        // A limit of 3 keeps every one of the three pages alive, so switching tabs does not
        // recreate the child fragments.
        viewPager.setOffscreenPageLimit(3);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for(int i=0; i<mTypes.size(); i++) {
                    mTypes.get(i).setSelected(i == position);
                }

                // Landing on page 0 refreshes delegate orders, and page 1 refreshes asset money
                // and the hold list. Page 2 sends nothing. For example, swiping from transfer to
                // holdings sends AssetMoneyChangeEvent and then RefreshHoldListEvent.
                switch (position) {
                    case 0:
                        RxBus.getInstance().send(new DelegateOrderChangeEvent());
                        break;
                    case 1:
                        RxBus.getInstance().send(new AssetMoneyChangeEvent());
                        RxBus.getInstance().send(new RefreshHoldListEvent());
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The listener is registered before the initial selection, and setSelection marks the tab
        // itself instead of relying on onPageSelected.
        setSelection(selection);
    }

    /**
     * 三个Fragment相互切换的方法。
     */
    @OnClick({R.id.tv_type_in, R.id.tv_type_out, R.id.tv_type_query})
    public void onTabClicked(View view) {
        // The clicked tab's index in mTypes is its page position; for example, tv_type_out gives
        // 1.
        int selection = mTypes.indexOf(view);
        setSelection(selection);
    }

    void setSelection(int selection){
        // Passing false jumps to the page without the scroll animation.
        viewPager.setCurrentItem(selection, false);

        for(int i=0; i<mTypes.size(); i++){
            mTypes.get(i).setSelected(i == selection);
        }
    }

    @Override
    public void handleRxBusEvent(Object event) {

        if(event instanceof GoldTradeFragmentChangeEvent) {
            GoldTradeFragmentChangeEvent e = (GoldTradeFragmentChangeEvent)event;
            // Only the pager is moved here; tab highlighting follows through onPageSelected.
            viewPager.setCurrentItem(e.setPageTo,false);
        }

        // 显示转账结果页面。
        if(event instanceof TransferResultEvent){

            TransferResultFragment fragment = new TransferResultFragment();
            Bundle data = new Bundle();
            // The event is passed whole as a Serializable under TRANSFER_DATA, so the result
            // fragment must read that same key.
            data.putSerializable("TRANSFER_DATA", (TransferResultEvent)event);
            fragment.setArguments(data);

            FragmentManager fm = getChildFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Animations have to be set on the transaction before replace so that they apply to
            // this entry and to its pop.
            ft.setCustomAnimations(R.anim.right_to_left_enter, R.anim.left_to_right_exit,
                    R.anim.pop_left_to_right_enter, R.anim.pop_left_to_right_exit);
            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // The result page replaces whatever is in rl_push_wrapper. Because the transaction is
            // added to the back stack, PopUpPushFragmentEvent can pop it later.
            ft.replace(R.id.rl_push_wrapper,fragment, TransferResultFragment.TAG);
            ft.addToBackStack(fragment.getName());
            ft.commit();
        } else if(event instanceof PopUpPushFragmentEvent) {
            // This pops the most recent child back stack entry, which is normally the transfer
            // result page.
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // The page index is saved here so that initSubFragments can reopen the same page after
        // recreation.
        outState.putInt(CURRENT_FRAGMENT_INDEX, viewPager.getCurrentItem());
    }
}

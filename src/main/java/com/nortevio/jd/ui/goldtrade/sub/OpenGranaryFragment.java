/*
 * Shows the gold-trade screen for opening positions: a chart on top, a goods picker, and a list of
 * revocable delegate orders headed by a row with price and quantity inputs and long and short
 * buttons. OpenGranaryPresenter owns the data; the fragment creates it on attach, takes its view
 * model and delegate list from it, and gets results back through the OpenGranaryView callbacks.
 * Bus events trigger list reloads, fund updates and price fills, and hide the chart while the
 * keyboard is up. The view model must be taken from the presenter before the header and the list
 * are built, since both read it.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.chart.HomeChartFragment;
import com.nortevio.jd.R;
import com.nortevio.jd.databinding.FragmentOpenGranaryBinding;
import com.nortevio.jd.databinding.LayoutFragmentOpenHeaderBinding;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.expert.event.KeyBoardEvent;
import com.nortevio.jd.ui.goldtrade.adapters.HeaderFooterHolder;
import com.nortevio.jd.ui.goldtrade.adapters.OpenDelegateListAdapter;
import com.nortevio.jd.ui.goldtrade.events.DelegateOrderChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.FirstEnterGoldTradeEvent;
import com.nortevio.jd.ui.goldtrade.events.InfoBoardItemClickEvent;
import com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel;
import com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel;
import com.nortevio.jd.ui.goldtrade.presenter.OpenGranaryPresenter;
import com.nortevio.jd.ui.goldtrade.presenter.view.OpenGranaryView;
import com.nortevio.jd.widgets.BottomActionSheet;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuotePlusMinusView;
import com.nortevio.quotation.Category;
import com.nortevio.tools.LogUtils;
import com.nortevio.trade.model.enmu.ExchangeType;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.TodayFundResult;

import java.util.List;

public class OpenGranaryFragment extends RxBaseFragment implements OpenGranaryView {
    private FragmentOpenGranaryBinding mBinding;
    private OpenGranaryPresenter mPresenter;

    OpenDelegateListAdapter mAdapter;
    private OpenGranaryViewModel mOpenViewModel;
    HomeChartFragment mHomeChartFragment;
    BottomActionSheet mBottomActionSheet;
    HeaderViewHolder mHeaderViewHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent(true);
        // The hosting context must be an Activity; any other context fails this cast.
        mPresenter = new OpenGranaryPresenter(this, (Activity) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_open_granary, container, false);
        // Binding here connects the sq_goods click to choose().
        ButterKnife.bind(this, mBinding.getRoot());
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned first, because initRecyclerView binds the header to mOpenViewModel.
        mBinding.setOpen(mOpenViewModel = mPresenter.getOpenViewModel());
        initChartFragment();
        initRecyclerView();
        mBinding.chartViewContainer.setOnClickListener(v ->
                mPresenter.onChartFragmentClicked()
        );
    }

    void initChartFragment() {
        Category category = mPresenter.getCategoryAtIndex(0);
        // With no category at index 0, no chart fragment is created and mHomeChartFragment stays
        // null.
        if (category != null) {
            HomeChartFragment.ChartFragmentBuilder builder = new HomeChartFragment.ChartFragmentBuilder();
            builder.withCategoryId(category.id)
                    .withBondCategory(category.bondCategory)
                    .withDecimalDigits(category.decimalDigits);
            mHomeChartFragment = builder.build();
            getChildFragmentManager().beginTransaction().replace(R.id.chart_view_holder, mHomeChartFragment).commit();
            // Runs the commit at once, so the chart fragment is attached before onViewCreated goes
            // on.
            getChildFragmentManager().executePendingTransactions();
        }
    }

    void initRecyclerView() {
        // Inflated with no parent; the adapter takes the root as its header.
        LayoutFragmentOpenHeaderBinding headBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.layout_fragment_open_header, null, false);
        headBinding.setOpen(mOpenViewModel);
        mOpenViewModel.doubleBindPMV(headBinding.mp1);
        // The adapter shares the presenter's delegate list, so showDelegateList only has to notify
        // it.
        mAdapter = new OpenDelegateListAdapter(getContext(), mPresenter.getDelegateList());
        mAdapter.addHeader(mHeaderViewHolder = new HeaderViewHolder(headBinding.getRoot()));
        mBinding.recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        mBinding.recycler.setAdapter(mAdapter);
        // A swipe-down reloads the revocable delegate list through the presenter.
        mBinding.refresh.setOnRefreshListener(mPresenter::queryRevocableDelegateList);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            Category category = mPresenter.getSelectedCategory();
            // Exceptions here, such as a null chart fragment when no category existed at start,
            // are only printed.
            mHomeChartFragment.update(category.id, category.bondCategory, category.decimalDigits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.sq_goods)
    public void choose() {
        // The sheet is built once, on the first click, and reused afterwards, so its selection
        // state lasts between showings.
        if (mBottomActionSheet == null) {
            mBottomActionSheet = new BottomActionSheet.Builder(getContext()).title("选择商品")
                    .item(new BottomActionSheet.SimpleActionItemAdapter() {
                        @Override
                        public int size() {
                            // One item per GoodsCode value; the position doubles as the id and is
                            // what the presenter receives, so item order must match
                            // GoodsCode.values().
                            return GoodsCode.values().length;
                        }

                        @Override
                        public int id(int position) {
                            return position;
                        }

                        @Override
                        public String text(int position) {
                            return "[上]" + GoodsCode.values()[position].toString();
                        }
                    }).enableSelectionStateWithDefaultIndex(0)
                    .listener((position, id, title, info) -> {
                        mPresenter.onGoodsPageSelected(position);
                        return true;
                    })
                    .build();
        }
        mBottomActionSheet.show();
    }

    @Override
    public void showRefreshing() {
        mBinding.refresh.setRefreshing(true);
    }

    @Override
    public void onLoadDataError(Throwable throwable) {
        LogUtils.e(throwable.toString());
        // The spinner is stopped after a 300 ms delay rather than at once.
        mBinding.refresh.postDelayed(() -> {
            mBinding.refresh.setRefreshing(false);
        }, 300);
    }

    @Override
    public void showDelegateList(List<RevocableDelegateItemViewModel> delegates) {
        // The delegates argument is not read; emptiness comes from the presenter's list, so a size
        // of 0 turns on the adapter's empty state.
        mAdapter.setNothingHere(mPresenter.getDelegateList().size() == 0);
        mAdapter.notifyDataSetChanged();
        mBinding.refresh.postDelayed(() -> {
            mBinding.refresh.setRefreshing(false);
        }, 300);
    }

    @Override
    public void changeGoodsSelection(GoodsCode selection, Category category) {
        mHomeChartFragment.update(category.id, category.bondCategory, category.decimalDigits);
        mOpenViewModel.setSelection(selection);
        mOpenViewModel.updateMaxCanOpen();
    }

    /*----------------------ui event ------------------------*/

    class HeaderViewHolder extends HeaderFooterHolder {

        @BindView(R.id.mp1)
        QuotePlusMinusView mSellPrice;
        @BindView(R.id.mp2)
        PlusMinusView mSellNum;

        /**
         * A non-static inner class, so doDelegate can reach the fragment's mPresenter.
         */
        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Quantities show as whole numbers: the value is truncated to long, so 3.0 shows as 3
            // and 2.7 as 2.
            mSellNum.setTextShowingFormatter(val -> String.valueOf((long) val));
        }

        @OnClick({R.id.bt_long, R.id.bt_short})
        public void doDelegate(View view) {
            // Nothing is sent unless the presenter accepts both inputs.
            if (mPresenter.isInputLegal(mSellPrice, mSellNum)) {
                // The long button opens with TD_OPEN_POSITIONS; any other id, here only bt_short,
                // uses TD_OPEN_EMPTY.
                ExchangeType type = view.getId() == R.id.bt_long ? ExchangeType.TD_OPEN_POSITIONS : ExchangeType.TD_OPEN_EMPTY;
                mPresenter.makeDelegation(type, mSellPrice, mSellNum);
            }
        }
    }

    @Override
    public void showLoadingOrHide(boolean show) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tells the presenter the view is gone, after the base class has run its own teardown.
        mPresenter.onDestoryView();
    }

    @Override
    public void handleRxBusEvent(Object event) {
        // Entering the trade screen or a change of delegate orders shows the spinner and reloads
        // the list.
        if (event instanceof FirstEnterGoldTradeEvent
                || event instanceof DelegateOrderChangeEvent) {
            showRefreshing();
            mPresenter.queryRevocableDelegateList();
        } else if (event instanceof TodayFundResult) {
            // currCanUse from the fund result becomes the usable money held by the view model.
            mOpenViewModel.setCanUseMoney(((TodayFundResult) event).currCanUse);
        } else if (event instanceof InfoBoardItemClickEvent) {
            // Clicking a board item copies its price into the header's price input.
            mHeaderViewHolder.mSellPrice.setPerfectLegalValue(((InfoBoardItemClickEvent) event).price);
        } else if (event instanceof KeyBoardEvent) {
            KeyBoardEvent keyEvent = (KeyBoardEvent) event;
            // Hide the chart while the soft keyboard is up
            if (keyEvent.isShown) {
                mBinding.chartViewContainer.setVisibility(View.GONE);
            } else {
                mBinding.chartViewContainer.setVisibility(View.VISIBLE);
                // Once the keyboard hides, the chart comes back and both header inputs drop focus.
                mHeaderViewHolder.mSellPrice.clearFocus();
                mHeaderViewHolder.mSellNum.clearFocus();
            }
        }
    }
}

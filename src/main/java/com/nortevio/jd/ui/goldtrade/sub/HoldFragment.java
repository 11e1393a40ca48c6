/*
 * A fragment that shows account funds and a list of held positions with a footer, refreshed by
 * pull-to-refresh and by RxBus events. Fund refreshes are requests pushed into a PublishSubject,
 * sampled every two seconds, queried only while TradeProxy is connected, and written to the
 * balance views on the main thread. The result is also re-sent on the RxBus. Position queries
 * split each holding into long and short entries, recompute the total cost, replace the list that
 * the adapter shares, and save the positions through QuoteStorageUtils. Every subscription is
 * added to one CompositeSubscription, which onViewCreated creates and onDestroyView unsubscribes.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.AssetDetailActivity;
import com.nortevio.jd.ui.goldtrade.MyOrderActivity;
import com.nortevio.jd.ui.goldtrade.adapters.HeaderFooterHolder;
import com.nortevio.jd.ui.goldtrade.adapters.HoldListAdapter;
import com.nortevio.jd.ui.goldtrade.events.AssetMoneyChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.FirstEnterGoldTradeEvent;
import com.nortevio.jd.ui.goldtrade.events.GoldTradeFragmentChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.PositionSurplusChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.RefreshHoldListEvent;
import com.nortevio.jd.ui.goldtrade.events.TransferEvent;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.ui.goldtrade.utils.RxTradeApi;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.model.result.TodayDelayHoldResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.widgets.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

@SuppressWarnings("unused")
public class HoldFragment extends RxBaseFragment {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_asset)
    TextView mAsset;
    @BindView(R.id.tv_hold_gain_and_lose)
    TextView mHoldGainAndLose;
    @BindView(R.id.tv_can_use)
    TextView mCanUse;
    @BindView(R.id.tv_delay_goods_total_price)
    TextView mTotalPrice;
    @BindView(R.id.loading)
    View mLoading;
    @BindView(R.id.failed_hint)
    ViewStub mFailedHint;

    private HoldListAdapter mAdapter;
    private List<TodayDelayHoldResult> mDelayHoldList;
    /**
     * -1 means no total has been computed yet, and updateTDGoodsInfo shows it as "--".
     */
    private double mTDTotalPrice = -1d;
    private FooterViewHolder mFooter;
    /**
     * Each onNext asks for a fund refresh, and the Context it carries is the one the query uses.
     */
    private PublishSubject<Context> mAccountChangeSubject;
    private CompositeSubscription mPendingSubscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_hold;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built before createObservables, which adds to it. A fresh one is made for each view
        // because an unsubscribed composite cannot hold new work.
        mPendingSubscriptions = new CompositeSubscription();
        createObservables();
        initRecyclerView();
    }

    private void createObservables() {
        mAccountChangeSubject = PublishSubject.create();
        // sample passes only the latest request in each two-second window. For example, three
        // onNext calls within one window produce a single fund query, and a window with no request
        // produces none.
        mPendingSubscriptions.add(mAccountChangeSubject.sample(2, TimeUnit.SECONDS)
                .filter(context -> context != null  && TradeProxy.isConnected())
                // A failed query is logged and skipped, so later refreshes and account events
                // still reach the funds.
                .flatMap(context -> RxTradeApi.todayFundResult(context)
                        .doOnError(error -> LogUtils.e(error.toString()))
                        .onErrorResumeNext(Observable.empty()))
                .filter(result -> result != null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The balance is shown with small decimals and the usable funds as plain
                    // money.
                    TradeFormatter.simpleMoneyWithSmallPoints(mAsset, result.currBal);
                    mCanUse.setText(TradeFormatter.simpleMoney(result.currCanUse));
                    RxBus.getInstance().send(result);
                }, error -> {
                    // Query failures are already absorbed upstream, so this only sees errors
                    // raised later in the chain.
                    LogUtils.e(error.toString());
                }));
    }

    private void initRecyclerView() {
        mDelayHoldList = new ArrayList<>();
        // The adapter holds this same list instance, so queryTodayDelayHold changes its contents
        // in place instead of replacing it.
        mAdapter = new HoldListAdapter(getContext(), mDelayHoldList);

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mFooter = new FooterViewHolder(mInflater.inflate(R.layout.layout_fragment_hold_footer, null));
        mAdapter.addFooter(mFooter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Converted once, when the decoration is created, from 8dp to pixels.
            private int divider = DensityUtil.convertDpToPx(getContext(), 8);

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every item, including the first and the footer, gets the gap above it.
                outRect.set(0, divider, 0, 0);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // A pull refreshes both the funds (sampled) and the position list.
        mRefresh.setOnRefreshListener(() -> {
            mAccountChangeSubject.onNext(getContext());
            queryTodayDelayHold();
        });
    }

    private void queryTodayDelayHold() {
        // pipeToBinary runs inside map, so the total-cost view is updated before the subscriber
        // rebuilds the list.
        mPendingSubscriptions.add(RxTradeApi.todayDelayHold(getContext())
                .map(list -> pipeToBinary(list))
                .subscribe(list -> {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mFailedHint.setVisibility(View.GONE);
                    // clear, initTags and then addAll keep the shared list instance while
                    // resetting the adapter's tags before the new rows arrive.
                    mDelayHoldList.clear();
                    mAdapter.initTags();
                    mDelayHoldList.addAll(list);
                    QuoteStorageUtils.savingMyPositions(list);
                    mAdapter.notifyDataSetChanged();
                    // The loading view and the spinner are held for 300 ms after the data is
                    // shown.
                    mRefresh.postDelayed(() -> {
                        mLoading.setVisibility(View.GONE);
                        mRefresh.setRefreshing(false);
                    }, 300);
                }, error -> {
                    LogUtils.e(error.toString());
                    mRecyclerView.setVisibility(View.GONE);
                    mFailedHint.setVisibility(View.VISIBLE);
                    // The retry listener is set again on every failure, on the view the stub
                    // inflated, and a tap restarts the query with the spinner showing.
                    getView().findViewById(R.id.failed_hint).setOnClickListener(v -> {
                        mRefresh.setRefreshing(true);
                        queryTodayDelayHold();
                    });
                    // Only the spinner is stopped here; mLoading is hidden on the success path.
                    mRefresh.postDelayed(() -> mRefresh.setRefreshing(false), 300);
                }));
    }

    /**
     * 长短仓持仓数据分离
     */
    final List<TodayDelayHoldResult> pipeToBinary(List<TodayDelayHoldResult> list) {
        // Each input yields zero to two rows: a long copy when longAmt > 0 and a short copy when
        // shortAmt > 0. Cost adds amount times price, for example a long copy with amount 2 at
        // longPosiPrice 300 plus a short copy with amount 1 at shortOpenPrice 310 gives 600 + 310
        // = 910. A holding with neither amount above zero is dropped, and an empty list yields a
        // total of 0, not "--".
        List<TodayDelayHoldResult> results = new ArrayList<>();
        double totalPrice = 0;

        for (TodayDelayHoldResult itemInList : list) {
            if (itemInList.longAmt > 0) {
                TodayDelayHoldResult hold = itemInList.cloneByLongOrShort(true);
                results.add(hold);
                totalPrice += hold.getAmount() * hold.longPosiPrice;
            }
            if (itemInList.shortAmt > 0) {
                TodayDelayHoldResult hold = itemInList.cloneByLongOrShort(false);
                results.add(hold);
                totalPrice += hold.getAmount() * hold.shortOpenPrice;
            }
        }
        mTDTotalPrice = totalPrice;
        updateTDGoodsInfo();

        return results;
    }

    @Override
    public void handleRxBusEvent(Object event) {
        // Money and transfer events only touch the funds, so the position list is not re-queried.
        if (event instanceof AssetMoneyChangeEvent || event instanceof TransferEvent) {
            mAccountChangeSubject.onNext(getContext());
        } else if (event instanceof RefreshHoldListEvent) {
            mRefresh.setRefreshing(true);
            queryTodayDelayHold();
        } else if (event instanceof FirstEnterGoldTradeEvent) {
            mRefresh.setRefreshing(true);
            mAccountChangeSubject.onNext(getContext());
            queryTodayDelayHold();
        } else if (event instanceof PositionSurplusChangeEvent) {
            mAccountChangeSubject.onNext(getContext());
            PositionSurplusChangeEvent e = (PositionSurplusChangeEvent) event;
            // The surplus comes straight from the event, and the funds are requested again
            // alongside it.
            TradeFormatter.pureMoneyWithAutoColor(mHoldGainAndLose, e.positionSurplus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the asset detail screen returns asking for the transfer page, the switch is
        // broadcast on the RxBus.
        if(requestCode == UIHelper.REQUEST_GOTO_ASSET_DETAIL && resultCode == AssetDetailActivity.RESPONSE_GOTO_TRANSFER_FRAGMENT){
            RxBus.getInstance().send(GoldTradeFragmentChangeEvent.PAGE_TRANSFER);
        }
    }

    /**
     * Inner, not static, so it can use the fragment's getContext when it starts the order screen.
     */
    class FooterViewHolder extends HeaderFooterHolder {

        FooterViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        @OnClick({R.id.tv_delegate_order, R.id.tv_dealing_order})
        void gotoMyOrderList(View view) {
            // The dealing button opens the dealing page, and any other id falls back to the
            // delegate page.
            if (view.getId() == R.id.tv_dealing_order) {
                UIHelper.GotoMyOrderActivity(getContext(), MyOrderActivity.PAGE_DEALING);
            } else {
                UIHelper.GotoMyOrderActivity(getContext(), MyOrderActivity.PAGE_DELEGATE);
            }
        }

        @Override
        public void onBindViewHolder(int position) {

        }
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing first stops the sampled fund stream and any pending queries before the
        // views go away, so their callbacks no longer reach the views.
        mPendingSubscriptions.unsubscribe();
        super.onDestroyView();
    }

    @OnClick(R.id.region_asset)
    void goToAssetDetail() {
        UIHelper.GotoAssetDetail(this);
    }

    @OnClick(R.id.realm_smart_hold)
    void gotoSmartAlert() {
        // Covers the list not yet being created as well as having no positions, and shows a toast
        // instead of opening the alert screen.
        if (mDelayHoldList == null || mDelayHoldList.size() == 0) {
            ToastUtil.showToast(getContext(), "您的持仓列表为空");
        } else {
            UIHelper.GotoSmartAlert(getContext());
        }
    }

    private void updateTDGoodsInfo() {
        // The sentinel -1 shows as "--", and any other total is formatted as money before it is
        // set with a label and unit in a fixed color.
        String totalPriceText = mTDTotalPrice == -1 ? "--" : TradeFormatter.simpleMoney(mTDTotalPrice);
        TradeFormatter.setMoneyWithColor(mTotalPrice, "总成本", totalPriceText, "元", Color.parseColor("#333333"));
    }
}

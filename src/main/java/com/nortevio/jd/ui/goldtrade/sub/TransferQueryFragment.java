/*
 * Shows today's gold in/out transfer records in a pull-to-refresh list. The list is set up once
 * the view exists, and the first query runs when the fragment becomes visible to the user. Later
 * queries come from pull-to-refresh and, three seconds after a TransferEvent bus event, from
 * handleRxBusEvent. Each query fetches page 1 with up to PAGINAL_NUM records. Its callback stops
 * the refresh, load-more and progress indicators and switches between the list and the empty view.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.logic.UIHelper;
import com.nortevio.jd.ui.base.RxBaseFragment;
import com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldAdapter;
import com.nortevio.jd.ui.goldtrade.events.TransferEvent;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.utils.VerticalDividerItemDecoration;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.LogUtils;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.QueryOutInGoldResult;
import com.nortevio.trade.model.send.TodayOutInGold;
import com.nortevio.widgets.ToastUtil;

import java.util.Collections;
import java.util.List;

public class TransferQueryFragment extends RxBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycler)
    SuperRecyclerView mRecyclerView;

    QueryOutInGoldAdapter mAdapter;
    private final static int PAGINAL_NUM = 200;
    /**
     * Set once the first query has been issued, so later visibility changes do not query again;
     * nothing resets it.
     */
    private boolean hasDoneAutoQuery;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        demandRegisterEvent();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.fragment_transfer_query;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() stays false until the fragment's view is attached, so the query and
        // showProgress run only after mRecyclerView has been bound.
        if (isVisible() && isVisibleToUser && !hasDoneAutoQuery) {
            queryTodayOutInGold();
            mRecyclerView.showProgress();
        }
    }

    void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(getContext(), 1, Color.rgb(222, 222, 222)));
        mAdapter = new QueryOutInGoldAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setRefreshListener(this);

        // Starts in the empty state until a query returns records.
        mRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
        mRecyclerView.getRecyclerView().setVisibility(View.GONE);
    }

    void queryTodayOutInGold() {
        final TodayOutInGold toi = new TodayOutInGold();
        toi.accessWay = "";
        toi.inAccount = "";
        toi.serialNo = "";
        toi.paginalNum = PAGINAL_NUM; //默认查询200条
        toi.currPage = 1;
        TradeApi.todayOutInGold(toi, new GoldTradeCallBack<Result<List<QueryOutInGoldResult>>>(getContext()) {
            @Override
            public void onSuccess(Result<List<QueryOutInGoldResult>> listResult) {
                LogUtils.i("当日出入金流水查询", listResult.toJson());
                // The indicators are cleared 300 ms later, while the list and empty view below are
                // updated at once.
                mRecyclerView.postDelayed(() -> {
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.setLoadingMore(false);
                    mRecyclerView.hideProgress();
                }, 300);
                if (listResult.ret == 0) {
                    // The body is reversed in place before it goes to the adapter, so rows appear
                    // in the opposite order to the server's list.
                    Collections.reverse(listResult.body);
                    mAdapter.refresh(listResult.body);
                    // The list is shown only when the adapter reports more than one item. For
                    // example, a getItemCount() of 1 leaves the list hidden and the empty view
                    // visible.
                    mRecyclerView.getEmptyView().setVisibility(mAdapter.getItemCount() > 1 ? View.GONE : View.VISIBLE);
                    mRecyclerView.getRecyclerView().setVisibility(
                            mAdapter.getItemCount() > 1 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToast(getContext(), listResult.msg);
                    // On a non-zero ret, the server message is toasted and the empty view is
                    // shown, but the list's visibility is left as it was.
                    mRecyclerView.getEmptyView().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(ErrorCode errorCode) {
                super.onError(errorCode);
                Log.i("当日出入金流水查询", errorCode.toString());
                mRecyclerView.postDelayed(() -> {
                    mRecyclerView.setRefreshing(false);
                    mRecyclerView.setLoadingMore(false);
                    mRecyclerView.hideProgress();
                }, 300);
            }
        });
        // Set when the request is sent, not when it succeeds, so a failed first query is not
        // retried automatically.
        hasDoneAutoQuery = true;
    }

    @OnClick(R.id.bt_goto_history)
    public void gotoHistory() {
        UIHelper.GotoTransferHistory(getContext());
    }

    @Override
    public void onRefresh() {
        queryTodayOutInGold();
    }

    @Override
    public void handleRxBusEvent(Object event) {
        if (event instanceof TransferEvent) {
            // Re-queries three seconds after a TransferEvent arrives, scheduled on mRecyclerView's
            // handler.
            mRecyclerView.postDelayed(() -> queryTodayOutInGold(), 3000);
        }
    }
}

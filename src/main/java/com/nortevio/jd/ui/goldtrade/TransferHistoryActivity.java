/*
 * Shows a paged list of records from RxTradeApi.historyOutInGold and todayOutInGold for a chosen
 * date span, defaulting to the last month. onCreate wires the title bar, date picker and list,
 * then issues a refresh query. The picker, both swipe gestures and load-more all lead into
 * queryOutInGoldByDateSpan, which builds a paged request, merges today's records in when the span
 * calls for it, and then either replaces the adapter on a refresh or appends to it on load-more.
 * mStart, mEnd and mCurrentPage are shared state read by each query, and every completion, success
 * or failure, stops the refresh indicators.
 */
package com.nortevio.jd.ui.goldtrade;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldLoadMoreAdapter;
import com.nortevio.jd.ui.goldtrade.utils.RxTradeApi;
import com.nortevio.jd.utils.VerticalDividerItemDecoration;
import com.nortevio.jd.widgets.DatePickerPopupMenu;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.LogUtils;
import com.nortevio.trade.model.result.QueryOutInGoldResult;
import com.nortevio.trade.model.send.HistoryOutInGold;
import com.nortevio.widgets.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Observable;

public class TransferHistoryActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    DatePickerPopupMenu mDatePickerMenu;
    @BindView(R.id.home_title)
    TitleView mTitleView;
    @BindView(R.id.recycler)
    SuperRecyclerView mRecyclerView;
    @BindView(R.id.tv_query_time)
    TextView mQueryTime;
    @BindView(R.id.progress_widget_myorderlist)
    ProgressWidget progressWidget;
    @BindView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.empty_text)
    TextView empty_text;
    private String mStart;
    private String mEnd;
    private static final int PAGINAL_NUM = 20;
    private int mCurrentPage;
    private QueryOutInGoldLoadMoreAdapter mAdapter;
    private long mToday;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_history);

        // initRecycler must run before the first query, because it sets the default mStart and
        // mEnd that the query reads.
        initTitleView();
        initDatePickerMenu();
        initRecycler();

        queryOutInGoldByDateSpan(true);
        mRecyclerView.setRefreshing(true);
    }

    void initTitleView(){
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

    void initDatePickerMenu(){
        mDatePickerMenu = new DatePickerPopupMenu(this, (start, end, v) -> {
            // Equal start and end dates pass, while a reversed span only shows a toast and leaves
            // the previous span and list untouched.
            if (DateUtil.getTimeStampForYMD(start) > DateUtil.getTimeStampForYMD(end)) {
                ToastUtil.showToast(this, "开始日期必须小于等于结束日期");
            } else {
                mStart = start;
                mEnd = end;
                queryOutInGoldByDateSpan(true);
                mRecyclerView.setRefreshing(true);
                mDatePickerMenu.OpenDatePicker();
            }
        });
    }

    void initRecycler(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new VerticalDividerItemDecoration(this, 1, Color.rgb(222, 222, 222)));
        mRecyclerView.setAdapter(mAdapter = new QueryOutInGoldLoadMoreAdapter(this));
        mRecyclerView.setRefreshListener(this);
        mRecyclerView.setMoreListener(this);
        mAdapter.setOnLoadMoreClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        empty_text.setText("暂时没有数据");

        // The default span takes today as mEnd and the same day of the previous month as mStart.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        mEnd = DateUtil.dateToStr(calendar.getTime());
        calendar.add(Calendar.MONTH, -1);
        mStart = DateUtil.dateToStr(calendar.getTime());

        // mToday is parsed back from the mEnd string rather than read from the Calendar, and each
        // query compares it with the span bounds to decide whether today's records join the first
        // page.
        mToday = DateUtil.strToDate(mEnd).getTime();
        LogUtils.i("Today",mToday+"");
    }

    //download data
    void queryOutInGoldByDateSpan(boolean refresh) {
        // A refresh asks for page 1. onMoreAsked ignores its arguments and relies on this
        // counter, which moves on only once a page has loaded.
        final int page = refresh ? 1 : mCurrentPage;
        mQueryTime.setText(String.format("%s~%s",mStart,mEnd));
        long start = DateUtil.getTimeStampForYMD(mStart);
        long end = DateUtil.getTimeStampForYMD(mEnd);
        HistoryOutInGold hf = new HistoryOutInGold();
        hf.ST = start;
        hf.ET = end;
        hf.paginalNum = PAGINAL_NUM;
        // Sends the current page; the counter advances once the page has loaded. After a refresh,
        // page 1 is requested and the next load-more asks for page 2. A failed page is asked again.
        hf.currPage = page;
        Observable<List<QueryOutInGoldResult>> observable;
        // Today's records are fetched only on a refresh whose span contains mToday, so load-more
        // pages never repeat them; zip waits for both calls and emits one list with today's
        // records reversed and placed ahead of the history page.
        if (start <= mToday && mToday <= end && refresh) {
                observable = Observable.zip(RxTradeApi.todayOutInGold(this), RxTradeApi.historyOutInGold(hf, this),
                    (today, history) -> {
                        Collections.reverse(today);
                        today.addAll(history);
                        return today;
                    });
        } else {
            observable = RxTradeApi.historyOutInGold(hf, this);
        }
        observable.subscribe(list -> {
                    hideSwipeRefreshLayout();
                    mCurrentPage = page + 1;
                    // A refresh builds a new adapter with its load-more listener attached again
                    // instead of reusing the old one, then installs it on the list.
                    if (refresh) {
                        mAdapter.clear();
                        mAdapter = new QueryOutInGoldLoadMoreAdapter(this);
                        mAdapter.setOnLoadMoreClickListener(this);
                        mAdapter.refresh(list);
                        mRecyclerView.setAdapter(mAdapter);
                        // When the first page holds fewer than PAGINAL_NUM (20) rows, an empty
                        // batch is also added to the adapter; for example, 7 results give the list
                        // of 7 followed by an empty add.
                        if (list.size() < PAGINAL_NUM) {
                            mAdapter.add(new ArrayList<>());
                        }
                    } else {
                        mAdapter.add(list);
                    }
                    // Content is shown only when the adapter counts more than one item, and a
                    // count of 0 or 1 switches the progress widget to its empty view.
                    if (mAdapter.getItemCount() >1) {
                        showContent();
                    } else {
                        showEmpty(true);
                    }
                }, error -> hideSwipeRefreshLayout()
        );
    }

    private void showEmpty (boolean empty) {
        progressWidget.showEmpty(empty);
    }

    //stop the refresh indicators
    private void hideSwipeRefreshLayout() {
        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
        // The list's own pull-to-refresh indicator is cleared 300 ms later through a posted
        // runnable, while the plain SwipeRefreshLayout stops at once.
        if (mRecyclerView.getSwipeToRefresh().isRefreshing())
            mRecyclerView.postDelayed(() -> mRecyclerView.setRefreshing(false), 300);
    }

    private void showContent() {
        // Each state is switched only when it differs, so repeated successful loads do not toggle
        // the widget again.
        if (progressWidget.isEmptyViewDisplayed()) {
            progressWidget.showEmpty(false);
        }
        if (!progressWidget.isContentDisplayed()) {
            progressWidget.showContent(true);
        }
    }

    //click on the date button to open date picker menu
    @OnClick(R.id.region_time_span_select)
    public void showDatePickerDialog() {
        if (mDatePickerMenu != null)
            mDatePickerMenu.OpenDatePicker();
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore) {
        queryOutInGoldByDateSpan(false);
    }

    @Override
    public void onRefresh() {
        // Both refresh listeners, the list's own and the empty-view SwipeRefreshLayout, call this,
        // so either pull resets the query to page 1.
        queryOutInGoldByDateSpan(true);
    }
}

/*
 * A fragment that shows a paged order list for one of two tags: tag 0 queries delegate records and
 * tag 1 queries commit records. A load from the first page fetches today's records first, in a
 * single request, unless the chosen range lies wholly in the past. Then, unless the range is today
 * only, it chains a history query in pages of 10. Load-more requests fetch only further history
 * pages. Date ranges arrive as DateRangeEvent over RxBus, filtered by tag. The asynchronous
 * callbacks share the dates, page_num and isRefreshDate, and each callback re-evaluates
 * queryTypeOfRange when its response arrives.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseFragment;
import com.nortevio.jd.ui.goldtrade.adapters.MyOrderListAdapter;
import com.nortevio.jd.ui.goldtrade.data.MyOrderQueryBean;
import com.nortevio.jd.ui.goldtrade.events.DateRangeEvent;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.DateUtil;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.result.HistoryCommitDetailResult;
import com.nortevio.trade.model.result.HistoryDelegateDetailResult;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayDelegateDetailResult;
import com.nortevio.trade.model.send.HistoryCommitDetail;
import com.nortevio.trade.model.send.HistoryDelegateDetail;
import com.nortevio.trade.model.send.TodayCommitDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 我的订单列表
 */
public class MyOrderListFragment<T> extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {


    /**
     * Argument key that newInstance writes and onCreate reads. The query methods act only when the
     * value is one of the two tags below.
     */
    public static final String TAGS = "tags";
    public static final int TRUST_ORDER_LIST_TAG = 0;
    public static final int HISTORY_ORDER_LSIT_TAG = 1;

    @BindView(R.id.srv_specified_list)
    public SuperRecyclerView superRecyclerView;
    @BindView(R.id.progress_widget_myorderlist)
    ProgressWidget progressWidget;
    @BindView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;

    /**
     * Replaced in onCreate by the argument. It is also passed to the adapter and matched against
     * each DateRangeEvent.tag.
     */
    private int tag = TRUST_ORDER_LIST_TAG;
    private MyOrderListAdapter myOrderlistadapter;
    private LinearLayoutManager linearLayoutManager;
    private Subscription dateRangeSubscription;

    /**
     * One-based history page number. A load-more increments it before the request, and a failed
     * load-more decrements it again, so that page is asked for again next time.
     */
    private int page_num = 1;

    /**
     * It turns false only when a history response with ret 0 arrives or a load-more starts. While
     * it is true, onMoreAsked ignores requests, so a today-only range or a failed first page never
     * pages further.
     */
    private boolean isRefreshDate = true;  //表示从第一页开始刷新，而不是递增刷新
    /**
     * Both stay null until a DateRangeEvent arrives; either one null makes queryTypeOfRange return
     * ALL.
     */
    private String start_date;
    private String end_date;

    /**
     * The tag goes into the arguments Bundle, which Android keeps when the fragment is recreated,
     * and onCreate reads it back from there.
     */
    public static MyOrderListFragment newInstance(int tags) {
        MyOrderListFragment myOrderListFragment = new MyOrderListFragment();
        Bundle args = new Bundle();
        args.putInt(TAGS, tags);
        myOrderListFragment.setArguments(args);
        return myOrderListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; a fragment built without arguments gets null here
        // and fails.
        tag = getArguments().getInt(TAGS);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_order_list, container, false);
        ButterKnife.bind(this, view);
        // The adapter gets the same tag, so it can render delegate or commit rows to match the
        // query.
        myOrderlistadapter = new MyOrderListAdapter(getActivity(), tag);

        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return 300;
            }
        });

        superRecyclerView.setAdapter(myOrderlistadapter);
        // Both indicators start on. Only setLoadingView(false) clears them, and it does so
        // together with the empty view's refresh indicator.
        superRecyclerView.setRefreshing(true);
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setLoadingMore(true);
        superRecyclerView.setMoreListener(this);

        // The adapter's load-more click goes to this fragment too, and so ends in onMoreAsked like
        // a scroll to the bottom.
        myOrderlistadapter.setOnLoadMoreClickListener(this);

        linearLayoutManager = new LinearLayoutManager(getActivity());
        // Swiping the empty view also calls onRefresh, so a list that shows nothing can still be
        // reloaded.
        swipeRefreshLayoutEmptyView.setOnRefreshListener(this);
        superRecyclerView.setLayoutManager(linearLayoutManager);

        //监听日期选中事件
        dateRangeSubscription = RxBus.getInstance().toObservable()
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof DateRangeEvent) {
                            if (tag == ((DateRangeEvent) o).tag) {
                                start_date = ((DateRangeEvent) o).startTime;
                                end_date = ((DateRangeEvent) o).endTime;
                                loadOrders(true);
                            }
                        }
                    }
                });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // First load has no range chosen yet, so queryTypeOfRange gives ALL.
        loadOrders(true);
    }

    @Override
    public void onDestroyView() {
        // Stops date events from starting loads after the view is gone. Nulling the field makes a
        // repeat call do nothing.
        if (dateRangeSubscription != null) {
            dateRangeSubscription.unsubscribe();
            dateRangeSubscription = null;
        }
        super.onDestroyView();
    }

    //刷新列表数据和加载更多
    private void loadOrders(boolean fromFirstPage) {
        // A first-page load resets the paging state, and QueryTodayOrder then decides whether
        // today's records are needed. For example, after a first load page_num is 1, and the next
        // load-more asks for history page 2.
        if (fromFirstPage) {
            isRefreshDate = true;
            page_num = 1;
            QueryTodayOrder();
        } else {
            if (queryTypeOfRange().value() == QueryType.ONLY_TODAY.value()) {  //单独只查询当天
                // Today's records already arrived in one request, so no page is fetched; the
                // adapter only receives an empty list and the list is redrawn.
                myOrderlistadapter.add(new ArrayList<T>());
                myOrderlistadapter.notifyDataSetChanged();
            } else {
                // Clearing the flag here keeps the response on the append path, and it also lets
                // onError roll page_num back if this page fails.
                isRefreshDate = false;
                page_num++;
                QueryHisOrder();
            }
        }
    }

    /**
     * 查询历史订单
     * tag=0,查询委托单，tag=1，查询成交单
     */
    private void QueryHisOrder() {
        // The full progress view is shown only for a first-page load, not when a page is appended.
        if (isRefreshDate) {
            setLoadingView(true);
        }
        if (tag == TRUST_ORDER_LIST_TAG) {
            HistoryDelegateDetail historyDelegateDetail = new HistoryDelegateDetail();

            // The date event always sets both dates together, so checking start_date alone covers
            // end_date as well.
            if (start_date != null) {
                historyDelegateDetail.startTime = DateUtil.getTimeStampForYMD(start_date);
                historyDelegateDetail.endTime = DateUtil.getTimeStampForYMD(end_date);
            } else {
                // With no range chosen, the start comes from DateUtil.getDaysBefore with 30 and the
                // end is the current time in milliseconds.
                historyDelegateDetail.startTime = DateUtil.getDaysBefore(new Date(), 30);
                historyDelegateDetail.endTime = new Date(System.currentTimeMillis()).getTime();
            }

            // History comes 10 rows per page; currPage selects which page.
            historyDelegateDetail.paginalNum = 10;
            historyDelegateDetail.currPage = page_num;
            String[] keys = new String[]{"seF"};
            TradeApi.historyDelegateDetail(historyDelegateDetail, keys, new GoldTradeCallBack<Result<List<HistoryDelegateDetailResult>>>(getActivity()) {
                @Override
                public void onSuccess(Result<List<HistoryDelegateDetailResult>> result) {
                    setLoadingView(false);
                    // A ret of 0 means success. Any other value puts result.msg into the progress
                    // widget as error text, and the list is left as it was.
                    if (result.ret == 0) {
                        // ONLY_HIS fetched no today records, so its first page replaces the list
                        // through refreshData. Otherwise today's rows were loaded just before, and
                        // the first history page goes through refreshHisData instead. The range is
                        // read at response time, so a date event that arrives mid-request decides
                        // the branch.
                        switch (queryTypeOfRange()) {
                            case ONLY_HIS:
                                if (isRefreshDate) {
                                    myOrderlistadapter.refreshData(new MyOrderQueryBean<HistoryDelegateDetailResult>().ConvertItemBean(result.body));
                                    isRefreshDate = false;
                                } else {
                                    myOrderlistadapter.add(new MyOrderQueryBean<HistoryDelegateDetailResult>().ConvertItemBean(result.body));
                                }
                                break;
                            default:
                                if (isRefreshDate) {  //刷新
                                    myOrderlistadapter.refreshHisData(new MyOrderQueryBean<HistoryDelegateDetailResult>().ConvertItemBean(result.body));
                                    isRefreshDate = false;
                                } else {
                                    myOrderlistadapter.add(new MyOrderQueryBean<HistoryDelegateDetailResult>().ConvertItemBean(result.body));
                                }
                                break;

                        }
                        // Content needs at least two adapter items; a count of 0 or 1 shows the
                        // empty text.
                        if (myOrderlistadapter.getItemCount() > 1) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                    } else {
                        showError(result.msg);
                    }
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    setLoadingView(false);
                    // Only a failed load-more rolls the page back. For example, a failed request
                    // for page 3 leaves page_num at 2, so the next load-more asks for page 3
                    // again. A failed first page leaves isRefreshDate true.
                    if (!isRefreshDate) {
                        page_num--;
                    }
                }

            });

        }

        // Mirrors the delegate branch with the commit API and its own keys. Because tag matches at
        // most one of the two checks, at most one query is sent.
        if (tag == HISTORY_ORDER_LSIT_TAG) {

            HistoryCommitDetail historyCommitDetail = new HistoryCommitDetail();

            if (start_date != null) {
                historyCommitDetail.startTime = DateUtil.getTimeStampForYMD(start_date);
                historyCommitDetail.endTime = DateUtil.getTimeStampForYMD(end_date);
            } else {
                historyCommitDetail.startTime = DateUtil.getDaysBefore(new Date(), 30);
                historyCommitDetail.endTime = new Date(System.currentTimeMillis()).getTime();
            }

            historyCommitDetail.paginalNum = 10;
            historyCommitDetail.currPage = page_num;

            String[] keys = new String[]{"offsetFlag", "exchType"};
            TradeApi.historyCommitDetail(historyCommitDetail, keys, new GoldTradeCallBack<Result<List<HistoryCommitDetailResult>>>(getActivity()) {
                @Override
                public void onSuccess(Result<List<HistoryCommitDetailResult>> result) {
                    setLoadingView(false);
                    if (result.ret == 0) {
                        switch (queryTypeOfRange()) {
                            case ONLY_HIS:
                                if (isRefreshDate) {  //刷新
                                    myOrderlistadapter.refreshData(new MyOrderQueryBean<HistoryCommitDetailResult>().ConvertItemBean(result.body));
                                    isRefreshDate = false;
                                } else {
                                    myOrderlistadapter.add(new MyOrderQueryBean<HistoryCommitDetailResult>().ConvertItemBean(result.body));
                                }
                                break;
                            default:
                                if (isRefreshDate) {  //刷新
                                    myOrderlistadapter.refreshHisData(new MyOrderQueryBean<HistoryCommitDetailResult>().ConvertItemBean(result.body));
                                    isRefreshDate = false;
                                } else {
                                    myOrderlistadapter.add(new MyOrderQueryBean<HistoryCommitDetailResult>().ConvertItemBean(result.body));
                                }
                                break;
                        }
                        if (myOrderlistadapter.getItemCount() > 1) {
                            showContent();
                        } else {
                            showEmpty();
                        }
                    } else {
                        showError(result.msg);
                    }
                }

                @Override
                public void onError(ErrorCode errorCode) {
                    super.onError(errorCode);
                    setLoadingView(false);
                    if (!isRefreshDate) {
                        page_num--;
                    }
                }

            });
        }
    }


    /**
     * 查询当天的委托和订单
     */
    private void QueryTodayOrder() {
        // Every other range (ALL, ONLY_TODAY, ALL_NEED_DATE) loads today's records first.
        if (queryTypeOfRange().value() == QueryType.ONLY_HIS.value()) {  //不包含当天时间。进入到下一环节
            QueryHisOrder();
        } else {   //包含今天时间，就先查询当天
            setLoadingView(true);
            if (tag == TRUST_ORDER_LIST_TAG) {   //委托记录
                TodayDelegateDetail todayDelegateDetail = new TodayDelegateDetail();
                // Today's records come in one page of up to 10000 rows, which is why load-more
                // never asks for today's data again.
                todayDelegateDetail.paginalNum = 10000;
                todayDelegateDetail.currPage = 1;

                String[] keys = new String[]{"seF"};
                TradeApi.todayDelegateDetail(todayDelegateDetail, keys, new GoldTradeCallBack<Result<List<TodayDelegateDetailResult>>>(getActivity()) {
                    @Override
                    public void onSuccess(Result<List<TodayDelegateDetailResult>> result) {
                        if (result.ret == 0) {
                            //需要同时判断包含   历史查询  //刷新数据
                            myOrderlistadapter.refreshData(new MyOrderQueryBean<TodayDelegateDetailResult>().ConvertItemBean(result.body));
                            // For ONLY_TODAY the load ends here. Otherwise history page 1 follows,
                            // and the loading view stays on until that response arrives.
                            if (queryTypeOfRange().value() == QueryType.ONLY_TODAY.value()) {
                                setLoadingView(false);
                                if (myOrderlistadapter.getItemCount() > 1) {
                                    showContent();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                QueryHisOrder();
                            }
                        } else {
                            // A rejected today query shows the error and does not go on to query
                            // history.
                            setLoadingView(false);
                            showError(result.msg);
                        }
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        super.onError(errorCode);
                        // No page rollback is needed here, because a today query always runs with
                        // page_num at 1.
                        setLoadingView(false);
                    }
                });
            }
            // Same flow as the delegate branch, using the commit API and its own keys.
            if (tag == HISTORY_ORDER_LSIT_TAG) {  //成交记录
                TodayCommitDetail todayCommitDetail = new TodayCommitDetail();
                todayCommitDetail.paginalNum = 10000;
                todayCommitDetail.currPage = 1;

                String[] keys = new String[]{"offsetFlag", "localOrderNo", "exchType"};
                TradeApi.todayCommitDetail(todayCommitDetail, keys, new GoldTradeCallBack<Result<List<TodayCommitDetailResult>>>(getActivity()) {
                    @Override
                    public void onSuccess(Result<List<TodayCommitDetailResult>> result) {
                        if (result.ret == 0) {
                            myOrderlistadapter.refreshData(new MyOrderQueryBean<TodayCommitDetailResult>().ConvertItemBean(result.body));
                            //需要查询  历史查询
                            if (queryTypeOfRange().value() == QueryType.ONLY_TODAY.value()) {
                                setLoadingView(false);
                                if (myOrderlistadapter.getItemCount() > 1) {
                                    showContent();
                                } else {
                                    showEmpty();
                                }
                            } else {
                                QueryHisOrder();
                            }
                        } else {
                            setLoadingView(false);
                            showError(result.msg);
                        }
                    }

                    @Override
                    public void onError(ErrorCode errorCode) {
                        super.onError(errorCode);
                        setLoadingView(false);
                    }
                });
            }
        }
    }

    private void showError(String msg) {
        progressWidget.setErrorText(msg);
        progressWidget.showError();
    }


    /**
     * Unlike showEmpty and showError, this also switches the SuperRecyclerView to show its
     * recycler.
     */
    private void showContent() {
        progressWidget.showContent();
        superRecyclerView.showRecycler();
    }

    private void showEmpty() {
        progressWidget.setEmptyText("暂时没有订单数据", R.id.empty_text);
        progressWidget.showEmpty();
    }

    //显示菊花
    private void setLoadingView(Boolean loading) {
        // True shows only the recycler's progress. False clears every indicator (the progress,
        // pull-to-refresh, load-more and the empty view's refresh), so whichever of them started
        // the load is settled.
        if (loading) {
            superRecyclerView.showProgress();
        } else {
            superRecyclerView.hideProgress();
            superRecyclerView.setRefreshing(false);
            superRecyclerView.setLoadingMore(false);
            swipeRefreshLayoutEmptyView.setRefreshing(false);
        }
    }

    /**
     * 位移每次到达底部一个特定数目后，执行该函数
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int itemsBeforeMore) {
        // Both arguments are ignored; paging depends only on page_num and isRefreshDate.
        if (!isRefreshDate) {  //如果刷新的时候到达底部，就不执行加载更多函数
            loadOrders(false);
        }
    }

    @Override
    public void onRefresh() {
        // Called from both the list's and the empty view's swipe layouts, and always reloads from
        // the first page.
        loadOrders(true);
    }


    /**
     * value() returns each constant's unique number, so comparing values works the same as
     * comparing constants. This class treats ALL and ALL_NEED_DATE alike: every check tests only
     * ONLY_TODAY or ONLY_HIS.
     */
    private enum QueryType {
        ALL(0),
        ONLY_HIS(1),
        ONLY_TODAY(2),
        ALL_NEED_DATE(3);
        public int tag;

        public int value() {
            return tag;
        }

        QueryType(int tag) {
            this.tag = tag;
        }
    }


    /**
     * Compares the parsed time of today's short date string with the parsed start date, then with
     * the end date. The start check comes first, so a range starting today is ONLY_TODAY. A range
     * starting earlier and ending today is ALL_NEED_DATE, and one where neither date is today is
     * ONLY_HIS.
     */
    public QueryType queryTypeOfRange() {

        if (start_date == null || end_date == null) {
            return QueryType.ALL;
        }

        if (DateUtil.strToDate(DateUtil.getStringDateShort()).getTime() == DateUtil.strToDate(start_date).getTime()) {
            return QueryType.ONLY_TODAY;
        }

        if (DateUtil.strToDate(DateUtil.getStringDateShort()).getTime() == DateUtil.strToDate(end_date).getTime()) {
            return QueryType.ALL_NEED_DATE;
        }
        return QueryType.ONLY_HIS;
    }
}

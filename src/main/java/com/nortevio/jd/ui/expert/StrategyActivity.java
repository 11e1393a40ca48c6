/*
 * Shows the strategies of the selected live room as a paged list with pull-to-refresh. Every load
 * first asks LiveRoomStrategy for the room list. fetchData runs only when rooms exist or the
 * answer came from cache; it requests strategies for the room id stored in shared preferences,
 * replacing the list for timestamp 0 and appending otherwise. The progress widget switches between
 * progress, empty, error and content states. Both subscriptions are cancelled before each new load
 * and on destroy, and the refresh, company-change and room-change bus events all restart the load.
 */
package com.nortevio.jd.ui.expert;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.Strategy;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.expert.adapter.StrategyRecyclerAdapter;
import com.nortevio.jd.ui.expert.event.LiveRefreshDataEvent;
import com.nortevio.jd.ui.expert.event.LiveRoomChangedEvent;
import com.nortevio.jd.ui.me.event.ChangeCompanyEvent;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.BusProvider;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.List;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 策略(包含所有策略)
 */
public class StrategyActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {
    /**
     * Timestamp 0 asks for the newest page and makes fetchData replace the adapter contents
     * instead of appending.
     */
    private static final int QUERY_LATEST_TIMESTAMP = 0;

    @BindView(R.id.list)
    SuperRecyclerView superRecyclerView;
    @BindView(R.id.swipe_container_empty_view) SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    /**
     * subscription tracks the room lookup and strategySubscription the strategy request;
     * unSubscribe cancels both.
     */
    private Subscription subscription;
    private Subscription strategySubscription;

    private LinearLayoutManager linearLayoutManager;
    private StrategyRecyclerAdapter strategyRecyclerAdapter;

    @BindView(R.id.progress_widget) ProgressWidget progressWidget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_strategy);
        initTitle();
        // Opening the screen clears the new-strategy flag and posts a badge event for live
        // strategies.
        SharedPreferenceUtil.saveBoolean(this, "has_new_strategy", false);
        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_STRATEGY));

        progressWidget.setEmptyText("老师还没发策略哦~想知道最新策略，就快发纸条问问他吧", R.id.empty_text);
        //点击重新加载
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(QUERY_LATEST_TIMESTAMP);
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        // Both the list's own refresh and the empty-view swipe layout call onRefresh, so pulling
        // works whether the list or the empty state is showing.
        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setMoreListener(this);
        strategyRecyclerAdapter = new StrategyRecyclerAdapter(this, superRecyclerView.getRecyclerView());
        strategyRecyclerAdapter.setOnLoadMoreClickListener(this);
        superRecyclerView.setAdapter(strategyRecyclerAdapter);
        loadData(QUERY_LATEST_TIMESTAMP);
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText("策略");
        ((ImageView) findViewById(R.id.iv_left_action)).setImageResource(R.drawable.ic_action_previous_item);
    }

    @Subscribe
    public void onLiveRefreshData(LiveRefreshDataEvent event) {
        loadData(QUERY_LATEST_TIMESTAMP);
    }

    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event) {
        loadData(QUERY_LATEST_TIMESTAMP);
    }

    @Subscribe
    public void onLiveRoomChanged(LiveRoomChangedEvent event) {
        loadData(QUERY_LATEST_TIMESTAMP);
    }

    /**
     * Shows the progress view, cancels pending requests, then looks up live rooms, passing true as
     * the handler's last argument, where onRefresh uses the two-argument form.
     */
    public void loadData(final long timestamp) {
        progressWidget.showProgress();
        unSubscribe();
        subscription = LiveRoomStrategy.handler(this, new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> liveRooms, boolean isCache) {
                // A non-cached empty room list ends the load with the empty view and a toast.
                // Cached results, even empty ones, still go on to fetch strategies.
                if (!isCache && (liveRooms == null || liveRooms.size() == 0)) {
                    progressWidget.showEmpty();
                    Toast.makeText(StrategyActivity.this, "暂无直播室", Toast.LENGTH_SHORT).show();
                } else {
                    fetchData(timestamp);
                }
            }

        }, true);
    }

    private void fetchData(final long timestamp) {
        // Requests a page of 15 strategies for the stored room id (0 if none is saved) from the
        // given timestamp, on the io scheduler, with results delivered on the main thread.
        strategySubscription = ApiFactory.getJryApi()
                .getStrategy(SharedPreferenceUtil.getSharedPreference(this).getLong("room_id", 0), timestamp, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Strategy>>() {
                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setRefreshing(false);
                        showError();
                        // The adapter is also told of the failure, in addition to the widget error
                        // or toast from showError.
                        strategyRecyclerAdapter.showError();
                    }

                    @Override
                    public void onNext(List<Strategy> strategies) {
                        // Timestamp 0 replaces the list. Any other timestamp, as passed by
                        // onMoreAsked, appends the page.
                        if (timestamp == QUERY_LATEST_TIMESTAMP) {
                            strategyRecyclerAdapter.refresh(strategies);
                        } else {
                            strategyRecyclerAdapter.add(strategies);
                        }
                        showSuccess();
                    }
                });
    }

    /**
     * Called before each new load and on destroy, so a superseded or post-destroy request delivers
     * nothing to the views.
     */
    private void unSubscribe() {
        if (strategySubscription != null) {
            strategySubscription.unsubscribe();
        }

        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unSubscribe();
    }

    private void setRefreshing(boolean refreshing) {
        // The spinner to stop depends on which view is visible: the swipe layout around the empty
        // view, or the list's own refresh layout.
        if (progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(refreshing);
        } else {
            superRecyclerView.setRefreshing(refreshing);
        }
    }

    private void showSuccess() {
        // Fewer than two adapter items, such as 0 or 1, count as empty; two or more show the list.
        if (strategyRecyclerAdapter.getItemCount() < 2) {
            progressWidget.showEmpty();
        } else {
            progressWidget.showContent();
        }
    }

    private void showError() {
        // While the progress view is up, as on a first load or reload, the widget's error state
        // with its tap-to-reload area is shown. Otherwise the list stays and only a toast appears.
        if (progressWidget.isProgressDisplayed()) {
            progressWidget.showError();
        } else {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    @Override
    public void onMoreAsked(int totalCount, int currentPosition) {
        // Pages by passing the adapter's last timestamp, which fetchData appends unless it equals
        // 0.
        fetchData(strategyRecyclerAdapter.getLastTimestamp());
    }

    @Override
    public void onRefresh() {
        // Refresh skips the progress view; errors in the room lookup show a toast and stop the spinner.
        unSubscribe();
        // Unlike loadData, no progress view is shown, so the pull spinner is stopped explicitly on
        // each path that does not reach fetchData.
        subscription = LiveRoomStrategy.handler(this, new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError() {
                setRefreshing(false);
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> liveRooms, boolean isCache) {
                if (!isCache && (liveRooms == null || liveRooms.size() == 0)) {
                    setRefreshing(false);
                    progressWidget.showEmpty();
                    Toast.makeText(StrategyActivity.this, "暂无直播室", Toast.LENGTH_SHORT).show();
                } else {
                    fetchData(QUERY_LATEST_TIMESTAMP);
                }
            }

        });
    }
}

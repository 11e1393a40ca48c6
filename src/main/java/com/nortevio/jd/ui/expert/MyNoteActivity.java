/*
 * Shows the user's notes for the cached live room in a paged list. Opening the screen clears the
 * new-note flag and posts a badge event. loadData then resolves the room via LiveRoomStrategy and
 * only afterwards calls fetchData, which requests a page of notes for a timestamp: 0 replaces the
 * list, and any other value appends. Pull-to-refresh takes the same two-step path, and asking for
 * more uses the adapter's last update time. Both subscriptions are held in fields so a new load or
 * onDestroy can cancel them.
 */
package com.nortevio.jd.ui.expert;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.MyNote;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.nortevio.jd.ui.expert.adapter.MyNoteRecyclerAdapter;
import com.nortevio.notification.BadgeEvent;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.BusProvider;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import ru.norderix.progressswitcher.ProgressWidget;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, OnMoreListener {

    private static final String TAG = "MyNoteActivity";

    /**
     * Timestamp 0 asks for the newest page and makes onNext replace rather than append.
     */
    private static final int QUERY_LATEST_TIMESTAMP = 0;

    @BindView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @BindView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @BindView(R.id.list)
    SuperRecyclerView superRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private MyNoteRecyclerAdapter myNoteRecyclerAdapter;
    private Subscription myNoteSubscription;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_note);
        ButterKnife.bind(this);
        initTitle();

        //清除新消息提醒
        SharedPreferenceUtil.saveBoolean(this, "has_new_note", false);

        BusProvider.getInstance().post(new BadgeEvent(BadgeEvent.BadgeType.NOTE));

        progressWidget.setEmptyText("暂无纸条", R.id.empty_text);

        // Tapping the error view retries from the newest page.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(QUERY_LATEST_TIMESTAMP);
            }
        });

        initSwipeRefreshLayout(swipeRefreshLayoutEmptyView);
        superRecyclerView.setRefreshListener(this);
        superRecyclerView.setMoreListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        myNoteRecyclerAdapter = new MyNoteRecyclerAdapter(this, superRecyclerView.getRecyclerView());
        myNoteRecyclerAdapter.setOnLoadMoreClickListener(this);
        superRecyclerView.setAdapter(myNoteRecyclerAdapter);

        loadData(QUERY_LATEST_TIMESTAMP);
    }

    private void initSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    /**
     * Both layouts have a spinner. The one inside the empty view is used while the empty view is
     * showing; otherwise the list's own spinner is used.
     */
    private void setRefreshing(boolean refreshing) {
        if (progressWidget.isEmptyViewDisplayed()) {
            swipeRefreshLayoutEmptyView.setRefreshing(refreshing);
        } else {
            superRecyclerView.setRefreshing(refreshing);
        }
    }

    public void loadData(final long timestamp) {
        progressWidget.showProgress();
        // Cancels any running room lookup and note request so a stale response cannot overwrite
        // this load.
        unSubscribe();
        //获取当前的直播室,没有直播室时显示空页面
        subscription = LiveRoomStrategy.handler(this, new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError() {
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> data, boolean fromCache) {
                // fromCache carries null data, so it is tested first; a fresh fetch with an empty
                // list shows the empty page.
                if (fromCache || (data != null && data.size() > 0)) {
                    fetchData(timestamp);
                } else {
                    progressWidget.showEmpty();
                    Toast.makeText(MyNoteActivity.this, "暂无直播室", Toast.LENGTH_SHORT).show();
                }
            }
        }, true);
    }

    private void fetchData(final long timestamp) {
        // Room and record ids come from preferences, which the room lookup has just refreshed or
        // confirmed.
        myNoteSubscription = ApiFactory.getJryApi().getMyAllNotes(SharedPreferenceUtil.getSharedPreference(this).getLong("room_id", 0), SharedPreferenceUtil.getSharedPreference(this).getLong("record_id", 0), timestamp, 15)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ArrayList<MyNote>>() {
                    @Override
                    public void onCompleted() {
                        setRefreshing(false);
                    }

                    // On failure, showError picks the error page or a toast, and the adapter shows
                    // its own error state too.
                    @Override
                    public void onError(Throwable e) {
                        setRefreshing(false);
                        showError();
                        myNoteRecyclerAdapter.showError();
                    }

                    @Override
                    public void onNext(ArrayList<MyNote> myNotes) {
                        Log.d(TAG, "===onNext myNote:" + myNotes.size());
                        // For example, loadData(0) and onRefresh replace the list, while
                        // onMoreAsked passes the adapter's last update time, so a non-zero value
                        // appends the page.
                        if (timestamp == QUERY_LATEST_TIMESTAMP) {
                            myNoteRecyclerAdapter.refresh(myNotes);
                        } else {
                            myNoteRecyclerAdapter.add(myNotes);
                        }
                        MyNoteActivity.this.showSuccess();
                    }
                });
    }


    private void showSuccess() {
        // Fewer than two adapter items, for example a count of 1, shows the empty page; 2 or more
        // show the list.
        if (myNoteRecyclerAdapter.getItemCount() < 2) {
            progressWidget.showEmpty();

        } else {
            progressWidget.showContent();
        }
    }

    private void showError() {
        // While the progress view from loadData is still showing, the error page replaces it.
        // During a refresh or load-more, the list stays and a toast is shown instead.
        if (progressWidget.isProgressDisplayed()) {
            progressWidget.showError();
        } else {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Uses the plain handler overload, so no background refresh runs. Unlike loadData, every
     * branch here ends by stopping the refresh spinner.
     */
    @Override
    public void onRefresh() {
        unSubscribe();
        subscription = LiveRoomStrategy.handler(MyNoteActivity.this, new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError() {
                setRefreshing(false);
                showError();
            }

            @Override
            public void onNext(ArrayList<LiveRoom> data, boolean fromCache) {
                if((data != null && data.size() > 0)||fromCache) {
                    fetchData(QUERY_LATEST_TIMESTAMP);
                }else {
                    setRefreshing(false);
                    progressWidget.showEmpty();
                    Toast.makeText(MyNoteActivity.this, "暂无直播室", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so their callbacks do not touch views after the activity is
        // gone.
        unSubscribe();
    }

    @OnClick(R.id.iv_left_action)
    public void onBackClick(View view) {
        finish();
    }

    private void unSubscribe() {
        if (myNoteSubscription != null) {
            myNoteSubscription.unsubscribe();
        }
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    protected void initTitle() {
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText("纸条");
        ImageView imageView = (ImageView) findViewById(R.id.iv_left_action);
        imageView.setImageResource(R.drawable.ic_action_previous_item);
    }

    @Override
    public void onMoreAsked(int numberOfItems, int numberBeforeMore) {
        Log.d(TAG,"====onMoreAsked===");
        // The adapter's last update time is the cursor for the next page.
        fetchData(myNoteRecyclerAdapter.getLastUpdateTime());
    }
}

/*
 * Builds its children in code: a SwipeRefreshLayout holding a RecyclerView, then an empty text
 * view and a centred ProgressBar stacked above it in the FrameLayout. isLoadingMore is the shared
 * flag. checkMore sets it before calling the OnMoreListener. Data changes reported through
 * dataObserver, setAdapter, and setLoadingMore(false) clear it. Load-more checks run only when an
 * adapter and a LinearLayoutManager are set; with a LoadMoreAdapter they also drive its footer
 * state. Pull-to-refresh stays off until setRefreshListener is called.
 */
package com.nortevio.superrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.superrecyclerview.adapter.LoadMoreAdapter;

/**
 * A RecyclerView inside a SwipeRefreshLayout, with a progress view and an empty view on top.
 * Scrolling to within ITEM_LEFT_TO_LOAD_MORE rows of the end asks the OnMoreListener for more,
 * once, until the adapter's data changes or setLoadingMore(false) is called; a load that a tap on a
 * LoadMoreAdapter's load-more row starts counts the same.
 */
public class SuperRecyclerView extends FrameLayout {
    private static final int ITEM_LEFT_TO_LOAD_MORE = 2;

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressView;
    private TextView emptyView;
    private OnMoreListener moreListener;
    private boolean isLoadingMore;
    private RecyclerView.Adapter adapter;

    /**
     * Registered on whichever adapter setAdapter last received. A full change, an insert or a
     * remove ends a pending load. A range change can only mark one as started, so showError
     * reaches here but leaves the flag as it was.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            dataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            dataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // a tap on the load-more row has started a load
            if (adapter instanceof LoadMoreAdapter && ((LoadMoreAdapter) adapter).isLoading()) {
                isLoadingMore = true;
            }
        }
    };

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeRefreshLayout = new SwipeRefreshLayout(context);
        // Disabled so that a pull does nothing until setRefreshListener turns it on.
        swipeRefreshLayout.setEnabled(false);
        recyclerView = new RecyclerView(context);
        // Lets rows draw into the RecyclerView's padding while scrolling.
        recyclerView.setClipToPadding(false);
        swipeRefreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setText("暂无数据");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progressView = new ProgressBar(context);
        progressView.setVisibility(GONE);
        addView(progressView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // onScrolled is also called with 0, 0 after a layout pass; only real scrolls check
                // for more.
                if (dx != 0 || dy != 0) {
                    checkMore();
                }
            }
        });
    }

    private void checkMore() {
        if (moreListener == null || isLoadingMore || adapter == null
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (adapter instanceof LoadMoreAdapter && !((LoadMoreAdapter) adapter).canLoadMore()) {
            return;
        }
        int total = adapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // For example, a LoadMoreAdapter with 19 data rows plus its footer gives total 20. The
        // last visible position must then reach 17 or more, since 20 - 1 - 17 = 2.
        if (total - 1 - lastVisible <= ITEM_LEFT_TO_LOAD_MORE) {
            // Set before asking, so further scroll events do nothing until the data changes or
            // setLoadingMore(false) is called.
            isLoadingMore = true;
            if (adapter instanceof LoadMoreAdapter) {
                ((LoadMoreAdapter) adapter).showLoading();
            }
            // Passes the adapter's full count, which for a LoadMoreAdapter includes its load-more
            // row.
            moreListener.onMoreAsked(total, ITEM_LEFT_TO_LOAD_MORE);
        }
    }

    private void dataChanged() {
        isLoadingMore = false;
        progressView.setVisibility(GONE);
        // Shows the list again in case showProgress hid it.
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeRefreshLayout;
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // Detaches the observer from the previous adapter so that its later changes no longer
        // reset the flag.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // A new adapter starts with no load pending.
        isLoadingMore = false;
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeRefreshLayout.setEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    public void setMoreListener(OnMoreListener listener) {
        moreListener = listener;
    }

    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
    }

    public void showProgress() {
        emptyView.setVisibility(GONE);
        // INVISIBLE rather than GONE keeps the list laid out while the progress shows.
        swipeRefreshLayout.setVisibility(INVISIBLE);
        progressView.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(GONE);
        swipeRefreshLayout.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        hideProgress();
        // Also makes the RecyclerView itself visible, in case a caller hid it through
        // getRecyclerView().
        recyclerView.setVisibility(VISIBLE);
    }
}

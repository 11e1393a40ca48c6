/*
 * Appends a single footer row after the subclass's rows and keeps a state (idle, loading, error or
 * end). The state chooses the footer's text and whether a tap on it loads. Subclasses supply view
 * types, holders and binding through the three abstract methods; view types and binding are asked
 * only for positions below data.size(). refresh, add and clear set the state and redraw
 * everything. showError and showLoading redraw just the footer, and their notifyItemChanged is
 * what a SuperRecyclerView observer watches to learn of a tap-started load.
 */
package com.nortevio.superrecyclerview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortevio.superrecyclerview.OnMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of data followed by one load-more row, so getItemCount() is data.size() + 1. Adding an
 * empty page marks the end of the list; showError() turns the load-more row into a retry, and a
 * tap on it asks the OnMoreListener for the page again.
 */
public abstract class LoadMoreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Integer.MIN_VALUE keeps the footer's view type apart from the subclass types, provided none
     * of them returns this value.
     */
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE;
    private static final int STATE_IDLE = 0, STATE_LOADING = 1, STATE_ERROR = 2, STATE_END = 3;

    protected Context context;
    protected List<T> data = new ArrayList<>();
    private int state = STATE_IDLE;
    private OnMoreListener onLoadMoreClickListener;

    public LoadMoreAdapter(Context context) {
        this.context = context;
    }

    protected abstract int getMyItemViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateMyHolder(ViewGroup parent, int viewType);

    protected abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at position data.size(). For example, 5 data rows put it at 5 and
        // getItemCount() gives 6; with no data it is the only row, at 0.
        return position == data.size() ? TYPE_LOAD_MORE : getMyItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_LOAD_MORE) {
            return onCreateMyHolder(parent, viewType);
        }
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps in the loading and end states are ignored, so a tap during a load cannot
                // start a second one.
                if ((state == STATE_IDLE || state == STATE_ERROR) && onLoadMoreClickListener != null) {
                    // Runs before the listener, so the footer already reads as loading, and a
                    // SuperRecyclerView observer has marked the load, when the request starts.
                    showLoading();
                    // For example, 10 data rows pass 11 and 10.
                    onLoadMoreClickListener.onMoreAsked(getItemCount(), data.size());
                }
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position != data.size()) {
            onBindMyViewHolder(holder, position);
            return;
        }
        String text;
        switch (state) {
            case STATE_LOADING:
                text = "正在加载...";
                break;
            case STATE_ERROR:
                text = "加载失败，点击重试";
                break;
            case STATE_END:
                text = "没有更多了";
                break;
            default:
                text = "点击加载更多";
                break;
        }
        ((TextView) holder.itemView).setText(text);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    /**
     * Replaces all rows with the first page.
     */
    public void refresh(List<T> list) {
        data.clear();
        data.addAll(list);
        state = STATE_IDLE;
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; an empty page means there is nothing more to load.
     */
    public void add(List<T> list) {
        data.addAll(list);
        // Any non-empty page returns the state to idle, which also ends a loading or error state.
        state = list.isEmpty() ? STATE_END : STATE_IDLE;
        notifyDataSetChanged();
    }

    public void insert(T item, int position) {
        data.add(position, item);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void set(T item, int position) {
        data.set(position, item);
        notifyItemChanged(position);
    }

    public void clear() {
        data.clear();
        state = STATE_IDLE;
        notifyDataSetChanged();
    }

    public void showError() {
        state = STATE_ERROR;
        // data.size() is the footer's position, so only that row is rebound.
        notifyItemChanged(data.size());
    }

    public void showLoading() {
        state = STATE_LOADING;
        notifyItemChanged(data.size());
    }

    public boolean isLoading() {
        return state == STATE_LOADING;
    }

    /**
     * False once an empty page has been added, until the list is refreshed or cleared.
     */
    public boolean canLoadMore() {
        // Idle, loading and error all count as able to load.
        return state != STATE_END;
    }

    public void setOnLoadMoreClickListener(OnMoreListener listener) {
        onLoadMoreClickListener = listener;
    }
}

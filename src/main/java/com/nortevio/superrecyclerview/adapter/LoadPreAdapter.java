package com.nortevio.superrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that grows at its top: insert() puts an earlier page before the rows already held.
 */
public abstract class LoadPreAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void refresh(List<T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void insert(List<T> list) {
        data.addAll(0, list);
        notifyItemRangeInserted(0, list.size());
    }
}

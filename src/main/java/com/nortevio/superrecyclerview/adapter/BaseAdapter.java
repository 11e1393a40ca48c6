/*
 * Holds rows in a list the adapter owns. refresh copies the given items in, so later changes to
 * the caller's list are not seen. Both refresh and clear redraw every row with
 * notifyDataSetChanged.
 */
package com.nortevio.superrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain list of rows; subclasses create and bind the holders.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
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

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}

/*
 * Lays out a RecyclerView list as header rows, then the subclass's real items, then footer rows,
 * by mapping each adapter position into one block and offsetting it to an index within that block.
 * Header and footer holders sit in two lists and are returned as stored when their view type is
 * asked for. Real items go to createRealViewHolder and onBindRealViewHolder with header-free
 * positions.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 子类实现 createRealViewHolder 与 onBindRealViewHolder，不要重写 onCreateViewHolder 和 onBindViewHolder。
 * The HeaderFooterAdapter can include more than one header, more than one footer and normal items,
 * but mixed is not accepted, such as the example below:
 * [Header1] [header2] [Item1] [Item2] [footer1] [Footer2]
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements HeaderFooterRecycler {
    private List<HeaderFooterHolder> mHeaders = new ArrayList<>();
    private List<HeaderFooterHolder> mFooters = new ArrayList<>();

    @Override
    public int getItemCount() {
        return getHeaderCount() + getRealItemCount() + getFooterCount();
    }

    @Override
    public int getItemViewType(int position) {
        int realCount = getRealItemCount();
        int headerCount = getHeaderCount();

        // Each header and footer gets its own type from its index in its band. With 2 headers, 3
        // real items and 1 footer, positions 0 and 1 give TYPE_HEADER_VIEW and TYPE_HEADER_VIEW +
        // 1, positions 2 to 4 ask getRealItemType(0 to 2), and position 5 gives TYPE_FOOTER_VIEW.
        if (position < headerCount) {
            return TYPE_HEADER_VIEW + position;
        } else if (headerCount <= position && position < headerCount + realCount) {
            return getRealItemType(position - headerCount);
        } else {
            return TYPE_FOOTER_VIEW + position - headerCount - realCount;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerCount = getHeaderCount();
        // Decodes the type back into a list index, so real item types must lie outside both
        // negative bands or they would be taken for a header or footer.
        if (viewType < TYPE_HEADER_VIEW + headerCount) {
            return getHeader(viewType - TYPE_HEADER_VIEW);
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < 0) {
            return getFooter(viewType - TYPE_FOOTER_VIEW);
        } else {
            return createRealViewHolder(parent, viewType);
        }
    }

    /**
     * 由子类实现，创建普通条目的 ViewHolder
     */
    public abstract RecyclerView.ViewHolder createRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderCount();
        // Real rows are shifted by the header count. Header rows bind with their own index and
        // footer rows with their index among footers, so position 5 in the example above binds
        // footer 0.
        if (position >= headerCount && position < (headerCount + getRealItemCount())) {
            int realPosition = position - headerCount;
            onBindRealViewHolder(holder, realPosition);
        } else if (position < headerCount) {
            ((HeaderFooterHolder) holder).onBindViewHolder(position);
        } else {
            int footerPosition = position - headerCount - getRealItemCount();
            ((HeaderFooterHolder) holder).onBindViewHolder(footerPosition);
        }
    }

    /**
     * 由子类实现，绑定普通条目，position 不含 header
     */
    public abstract void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getHeaderCount() {
        return mHeaders.size();
    }

    @Override
    public int getFooterCount() {
        return mFooters.size();
    }

    @Override
    public void addHeader(HeaderFooterHolder view) {
        mHeaders.add(view);
    }

    @Override
    public void addFooter(HeaderFooterHolder view) {
        mFooters.add(view);
    }

    @Override
    public HeaderFooterHolder getHeader(int position) {
        return mHeaders.get(position);
    }

    @Override
    public HeaderFooterHolder getFooter(int position) {
        return mFooters.get(position);
    }

    @Override
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        // With 2 headers, adapter position 3 is real item 1.
        return holder.getAdapterPosition() - getHeaderCount();
    }

}

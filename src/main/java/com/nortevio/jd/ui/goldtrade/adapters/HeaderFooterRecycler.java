/*
 * Contract for adapters that wrap real items with header and footer holders and translate between
 * adapter and real positions.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.support.v7.widget.RecyclerView;

public interface HeaderFooterRecycler {
    int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    /**
     * Footer types start halfway up the negative range, so headers and footers each own a separate
     * band below zero.
     */
    int TYPE_FOOTER_VIEW = Integer.MIN_VALUE / 2;

    void addHeader(HeaderFooterHolder view);

    void addFooter(HeaderFooterHolder view);

    HeaderFooterHolder getHeader(int position);

    HeaderFooterHolder getFooter(int position);

    int getHeaderCount();

    int getFooterCount();

    int getRealItemCount();

    int getRealItemType(int realPosition);

    int getRealPosition(RecyclerView.ViewHolder holder);
}

/*
 * Base holder for header and footer rows.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class HeaderFooterHolder extends RecyclerView.ViewHolder {

    public HeaderFooterHolder(View itemView) {
        super(itemView);
    }

    /**
     * Hook given the row's index within its header or footer list; empty by default.
     */
    public void onBindViewHolder(int position) {

    }
}

package com.nortevio.superrecyclerview;

/**
 * Told when the list wants its next page: by scrolling near the end of a SuperRecyclerView, or by
 * a tap on the load-more row of a LoadMoreAdapter.
 */
public interface OnMoreListener {
    void onMoreAsked(int overallItemsCount, int itemsBeforeMore);
}

package com.nortevio.jd.widgets.indicator;

import android.support.v4.view.ViewPager;

/**
 * The indicator itself is the pager's page-change listener. Other listeners are set through
 * setOnPageChangeListener and get events relayed by the indicator.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager and select the given initial page.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page of both the ViewPager and indicator.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the adapter's page list has changed.
     */
    void notifyDataSetChanged();
}

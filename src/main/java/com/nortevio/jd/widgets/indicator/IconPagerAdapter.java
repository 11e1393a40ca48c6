/*
 * Pager adapters may implement this to give each page tab an icon resource, where 0 means no icon.
 */
package com.nortevio.jd.widgets.indicator;

public interface IconPagerAdapter {
    int getIconResId(int index);
    int getCount();
}

/*
 * Fixed two-page pager adapter. The page count and titles come from TITLES, and each page fragment
 * is built new when the pager asks for it.
 */
package com.nortevio.jd.ui.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.nortevio.jd.ui.home.eventFragment.CalendarFragment;
import com.nortevio.jd.ui.home.eventFragment.ImportantEventFragment;

/**
 * The bottom pager of the home tab: the important news and the finance calendar.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"要闻", "日历"};

    public MessagePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the calendar, so TITLES must stay in the order news,
        // calendar. FragmentPagerAdapter calls getItem only when it has no fragment for that
        // position yet.
        return position == 0 ? new ImportantEventFragment() : new CalendarFragment();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}

/*
 * Pager adapter that hands out fragments from a caller's list by position and counts pages by the
 * list's size. Titles come from a parallel array.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; titles may be null when no tab strip reads them.
 */
public class SimpleFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Kept as given, not copied. Index i here must match index i in the titles.
     */
    private List<? extends Fragment> mFragments;
    private String[] mTitles;

    public SimpleFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array means no titles. A non-null array shorter than the list throws for the
        // later positions.
        return mTitles == null ? null : mTitles[position];
    }
}

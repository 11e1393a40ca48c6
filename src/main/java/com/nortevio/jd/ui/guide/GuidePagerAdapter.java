/*
 * Supplies three guide pages by position. Each fragment is created on first request and kept in a
 * field, so later requests for the same position return the same instance.
 */
package com.nortevio.jd.ui.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    private GuideFragment1 fragment1;
    private GuideFragment2 fragment2;
    private GuideFragment3 fragment3;
    private GuideFragment4 fragment4;
    private GuideFragment5 fragment5;

    public GuidePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            if (fragment1 == null) {
                fragment1 = new GuideFragment1();
            }
            fragment = fragment1;
        } else if (1 == position ) {
            if (fragment2 == null) {
                fragment2 = new GuideFragment2();
            }
            fragment = fragment2;
        } else {
            if (fragment5 == null) {
                fragment5 = new GuideFragment5();
            }
            fragment = fragment5;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Limits positions to 0 through 2.
        return 3;
    }
}

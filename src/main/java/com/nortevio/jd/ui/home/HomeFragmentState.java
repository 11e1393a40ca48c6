/*
 * Keeps HomeFragment's pager top offset and selected category in a Bundle across recreation, using
 * fixed keys. The fragment calls the static save and restore methods from its lifecycle callbacks.
 */
package com.nortevio.jd.ui.home;

import android.os.Bundle;

import com.nortevio.quotation.Category;

final class HomeFragmentState {

    private HomeFragmentState() {
    }

    static void saveInstanceState(HomeFragment source, Bundle outState) {
        outState.putInt("messageViewPagerTop", source.messageViewPagerTop);
        outState.putParcelable("selectedCategory", source.selectedCategory);
    }

    static void restoreInstanceState(HomeFragment target, Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // getInt returns 0 if the key is absent.
        target.messageViewPagerTop = savedInstanceState.getInt("messageViewPagerTop");
        target.selectedCategory = (Category) savedInstanceState.getParcelable("selectedCategory");
    }
}

/*
 * Saves and restores the fragment's selected category in a Bundle under the "selectedCategory"
 * key. The fragment calls restore from onCreate and save from onSaveInstanceState.
 */
package com.nortevio.jd.ui.home;

import android.os.Bundle;

import com.nortevio.quotation.Category;

final class CustomQuoteListFragmentState {

    private CustomQuoteListFragmentState() {
    }

    static void saveInstanceState(CustomQuoteListFragment source, Bundle outState) {
        outState.putParcelable("selectedCategory", source.selectedCategory);
    }

    static void restoreInstanceState(CustomQuoteListFragment target, Bundle savedInstanceState) {
        // On first creation the bundle is null, and the field stays as it is.
        if (savedInstanceState == null) return;
        target.selectedCategory = (Category) savedInstanceState.getParcelable("selectedCategory");
    }
}

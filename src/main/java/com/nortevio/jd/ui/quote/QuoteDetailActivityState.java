/*
 * Saves and restores the activity's category, quote and line type under fixed bundle keys.
 * Category and Quote are stored as Parcelables.
 */
package com.nortevio.jd.ui.quote;

import android.os.Bundle;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;

final class QuoteDetailActivityState {

    private QuoteDetailActivityState() {
    }

    static void saveInstanceState(QuoteDetailActivity source, Bundle outState) {
        outState.putParcelable("category", source.category);
        outState.putParcelable("quote", source.quote);
        outState.putString("lineType", source.lineType);
    }

    /**
     * A null bundle leaves the target's fields unchanged. The keys must match those written in
     * saveInstanceState.
     */
    static void restoreInstanceState(QuoteDetailActivity target, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            target.category = savedInstanceState.getParcelable("category");
            target.quote = savedInstanceState.getParcelable("quote");
            target.lineType = savedInstanceState.getString("lineType");
        }
    }

}

/*
 * Bundles a category with its quote detail so a single event can deliver both to a receiver.
 */
package com.nortevio.jd.ui.quote;

import com.nortevio.quotation.Category;

public class ShowWarningEvent {

    public Category category;
    public QuoteDetail quoteDetail;

    public ShowWarningEvent(Category category, QuoteDetail quoteDetail) {
        this.category = category;
        this.quoteDetail = quoteDetail;
    }

}

/*
 * Holds one Category, passed in at construction and only read back afterwards through getCategory.
 */
package com.nortevio.jd.ui.home.ottoEvent;

import com.nortevio.quotation.Category;

public class CategorySelectedEvent {
    private Category category;

    public CategorySelectedEvent(Category category) {
        this.category = category;
    }

    public Category getCategory() {
        return category;
    }
}

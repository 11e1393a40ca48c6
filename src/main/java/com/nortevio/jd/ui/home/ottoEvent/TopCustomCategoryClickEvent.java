/*
 * Event exposing a Category and a page position as public mutable fields, both filled by the
 * constructor.
 */
package com.nortevio.jd.ui.home.ottoEvent;

import com.nortevio.quotation.Category;

public class TopCustomCategoryClickEvent {
    public Category category;
    public int pagePosition;

    public TopCustomCategoryClickEvent(Category category, int pagePosition) {
        this.category = category;
        this.pagePosition = pagePosition;
    }
}

/*
 * Event pairing an open or closed flag with a Category. Both are set only by the single
 * constructor and read through getters, so the field default of true is always overwritten.
 */
package com.nortevio.jd.ui.home.ottoEvent;

import com.nortevio.quotation.Category;

public class HomeChartViewOpenCloseEvent {
    private boolean isOpened = true;
    private Category currentSelectedCategory;

    public HomeChartViewOpenCloseEvent(boolean isOpened, Category currentSelectedCategory) {
        this.isOpened = isOpened;
        this.currentSelectedCategory = currentSelectedCategory;
    }

    public boolean isOpened() {
        return isOpened;
    }

    public Category getCurrentSelectedCategory() {
        return currentSelectedCategory;
    }
}

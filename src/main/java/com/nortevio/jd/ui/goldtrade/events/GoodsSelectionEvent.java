/*
 * Announces a newly selected goods variety, carrying its category together with its quote.
 */
package com.nortevio.jd.ui.goldtrade.events;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;

import java.io.Serializable;

/**
 * Desc: 选定商品品种变更事件
 */
public class GoodsSelectionEvent implements Serializable {
    public Category category;
    public Quote quote;

    public GoodsSelectionEvent(Category category, Quote quote) {
        this.category = category;
        this.quote = quote;
    }
}

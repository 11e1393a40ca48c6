/*
 * Drives the favourite-list adapter over ten rows. It checks that checking a row saves that row's
 * category, and that once nine are saved the tenth is refused with a toast. The checkable listener
 * and the bus subscriber are both built inside the test. Each click first asks the listener, and a
 * checked row then reaches the subscriber as a QuoteCheckEvent, which saves the row's category.
 */
package com.nortevio.jd.ui.home;

import android.app.Application;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.home.adapter.CategoryListAdapter;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J12 through the favourite list's adapter; the checkable rule and the save on the bus event are
 * CustomQuoteListFragment's (its screen waits on the start's closure).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteListTest {

    @Test
    public void checkedQuoteIsAddedAndATenthIsRefused() {
        final Application app = RuntimeEnvironment.getApplication();
        List<CategoryListAdapter.QuoteData> rows = new ArrayList<>();
        // Ten rows with ids Q0 to Q9, one more than the nine the checkable listener lets through.
        for (int i = 0; i < 10; i++) {
            Category category = new Category();
            category.id = "Q" + i;
            category.name = "品种" + i;
            category.market = "TESTMKT";
            rows.add(new CategoryListAdapter.QuoteData(Quote.build(category), category, false));
        }
        CategoryListAdapter adapter = new CategoryListAdapter(app, rows);
        // A check is allowed while fewer than nine ids are saved: after Q0 to Q8 the length is 9,
        // 9 < 9 is false, so the click at i == 9 is refused.
        adapter.setCheckableListener(id -> QuoteUtil.getCustomQuoteCategoryIds(app).length < 9);
        // An anonymous subscriber plays the fragment's part; it saves only on checked events, so
        // an unchecked event changes nothing.
        Object fragment = new Object() {
            @Subscribe
            public void onQuoteCheckStateChanged(CategoryListAdapter.QuoteCheckEvent event) {
                if (event.checked) QuoteUtil.saveSelectedCategory(app, event.quoteData.category);
            }
        };
        // Registered before any click so every event reaches it; the finally block unregisters it
        // so the shared bus keeps no reference after the test.
        BusProvider.getInstance().register(fragment);
        try {
            FrameLayout parent = new FrameLayout(app);
            for (int i = 0; i < 10; i++) {
                // Each row's view is inflated afresh with a null convertView, so each checkbox is
                // bound to its own row.
                CheckBox check = (CheckBox) adapter.getView(i, null, parent).findViewById(R.id.cb_quote);
                check.performClick();
                if (i == 0) assertEquals("Q0", QuoteUtil.getCustomQuoteCategoryIds(app)[0]);
                if (i == 9) assertFalse(check.isChecked());
            }
        } finally {
            BusProvider.getInstance().unregister(fragment);
        }
        // Nine ids in total: Q0 to Q8 saved, Q9 refused.
        assertEquals(9, QuoteUtil.getCustomQuoteCategoryIds(app).length);
        assertTrue(ShadowToast.showedToast("最多添加9个自选品种"));
    }
}

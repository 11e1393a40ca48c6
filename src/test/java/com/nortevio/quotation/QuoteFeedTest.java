/*
 * Exercises the quotation side in three tests. The first fetches categories and streams quotes for
 * a subscribed pair through MessageProxy after HttpStandIn.start(). The second filters categories
 * by permission into market groups. The third computes the change and percent from a quote's now
 * and preClose.
 */
package com.nortevio.quotation;

import static org.junit.Assert.*;

import android.app.Application;

import com.google.common.collect.Lists;
import com.nortevio.standin.HttpStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuoteFeedTest {

    @Test
    public void subscribedCategoriesGetQuotesAndOthersNone() throws Exception {
        HttpStandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        MessageProxy.getInstance().init(app, "1.1.0");
        MessageProxy.getInstance().syncCategories();
        // syncCategories fills the list asynchronously, so this polls for up to 100 × 50 ms = 5 s
        // until the list is non-empty.
        for (int i = 0; i < 100 && CategoryHelper.getCategoryList(app).isEmpty(); i++) Thread.sleep(50);
        List<Category> two = Lists.newArrayList(CategoryHelper.getCategoryById(app, "SGE.AUT+D"), CategoryHelper.getCategoryById(app, "SGE.AGT+D"));
        // The set is concurrent because quotes may arrive on a thread other than the test's. It
        // keeps one entry per sid, however many quotes arrive.
        Set<String> seen = ConcurrentHashMap.newKeySet();
        rx.Subscription s = MessageProxy.getInstance().subscribe(two).subscribe(o -> seen.add(((Quote) o).getSid()));
        for (int i = 0; i < 100 && seen.size() < 2; i++) Thread.sleep(50);
        s.unsubscribe();
        MessageProxy.getInstance().unsubscribe(two);
        assertEquals(2, seen.size());
        assertTrue(seen.contains("SGE.AUT+D") && seen.contains("SGE.AGT+D"));
        assertTrue(CategoryHelper.getSnapshotById("SGE.AUT+D").now > 0);
    }

    @Test
    public void categoryWithoutPermissionIsFilteredOut() {
        Application app = RuntimeEnvironment.getApplication();
        Category hidden = new Category();
        hidden.id = "HF.XAU";
        hidden.market = "HF";
        Category shown = new Category();
        shown.id = "SGE.AUT+D";
        shown.market = "SGE";
        // Only the SGE category passes, so the map is keyed by market and holds just that group.
        Map<String, List<Category>> map = QuoteUtil.filterByPermissionAndGroup(app, Lists.newArrayList(hidden, shown));
        assertEquals(1, map.size());
        assertTrue(map.containsKey("SGE"));
    }

    @Test
    public void changeAndPercentOfKnownPair() {
        Quote quote = new Quote();
        quote.now = 275.5;
        quote.preClose = 270;
        // 275.5 − 270 = 5.5, and 5.5 / 270 ≈ 2.037%, which is shown rounded to two decimals with a
        // plus sign.
        assertEquals(5.5, QuoteCalculator.computeUpdrop(quote), 1e-9);
        assertEquals("+2.04%", QuoteCalculator.computeUpdropPercent(quote));
    }
}

/*
 * Calls the news and finance-calendar endpoints directly through the API factory and checks paging
 * and day filtering. Every test starts from a factory that has been cleared and initialised with a
 * token getter returning an empty token. The news test pages once, using the last item's publish
 * time as the cursor. It checks that the joined pages repeat no id, run newest first, and that the
 * second page lies strictly before the cursor. The calendar test asks for one local day and checks
 * the count, the time bounds and one event's history.
 */
package com.nortevio.jd.ui.home;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.MobileServiceApi;
import com.belromex.library.provider.TokenGetter;
import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.ImportantEvent;
import com.nortevio.standin.HttpStandIn;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J15 and J16 through the calls ImportantEventFragment and CalendarFragment make (their screens wait
 * on the start's closure).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewsAndCalendarCallsTest {
    private MobileServiceApi api;

    @Before
    public void setUp() throws Exception {
        HttpStandIn.start();
        // Cleared and initialised again before every test, so the API taken below comes from this
        // init with its empty-token getter.
        ApiFactory.clear();
        ApiFactory.init(new TokenGetter() {
            @Override
            public String get() {
                return "";
            }
        });
        api = ApiFactory.getMobileServiceApi();
    }

    @Test
    public void newsListPagesOnWithTheTimestampCursor() {
        // The first page is asked for without a cursor; the overload with a publish time fetches
        // the following page.
        List<ImportantEvent> first = api.getImportEvents(0, "").toBlocking().single();
        assertEquals(10, first.size());
        // The last item of the first page is its oldest, since the list runs newest first, so its
        // publish time is the cursor for the next page.
        long cursor = first.get(first.size() - 1).publishTimeMs;
        List<ImportantEvent> next = api.getImportEvents(0, cursor, "").toBlocking().single();
        assertTrue(!next.isEmpty());
        List<ImportantEvent> all = new ArrayList<>(first);
        all.addAll(next);
        Set<Long> ids = new HashSet<>();
        // HashSet.add returns false for a repeated id, so an item on both pages fails here; the
        // order check allows equal times.
        for (int i = 0; i < all.size(); i++) {
            assertTrue(ids.add(all.get(i).id));
            if (i > 0) assertTrue(all.get(i).publishTimeMs <= all.get(i - 1).publishTimeMs);
        }
        for (ImportantEvent event : next) {
            // Strictly before the cursor, so the item the cursor was taken from cannot come back.
            assertTrue(event.publishTimeMs < cursor);
        }
        assertEquals(ImportantEvent.MessageType.ARTICLE, first.get(0).messageType);
    }

    @Test
    public void calendarListsTheEventsOfTheDay() {
        DateTime now = DateTime.now();
        // The day runs from local midnight inclusive to the next local midnight exclusive, the
        // same bounds the loop below checks.
        long start = now.withTimeAtStartOfDay().getMillis();
        long end = now.plusDays(1).withTimeAtStartOfDay().getMillis();
        List<FinanceCalendar> day = api.getFinanceCalendar(start, end).toBlocking().single();
        assertEquals(4, day.size());
        Set<String> names = new HashSet<>();
        for (FinanceCalendar calendar : day) {
            assertTrue(calendar.publishTimeMs >= start && calendar.publishTimeMs < end);
            names.add(calendar.ecName);
        }
        assertTrue(names.contains("非农就业人数"));
        // The history of one event code is fetched from the quotes API of the same factory.
        assertEquals(2, ApiFactory.getQuotesApi().getCalendarHistories("US_NFP", 4).toBlocking().single().size());
    }
}

/*
 * Splits finance calendar entries into ViewPager pages of Badge.PAGE_SIZE rows each, built as a
 * vertical LinearLayout of TextViews. Each row shows the publish time as HH:mm, then the country
 * and event name, and uses a highlight colour when the entry is top. Clicks go to whichever
 * listener is set at click time. setCalendars does not notify the pager, so the caller must call
 * notifyDataSetChanged; getItemPosition then forces every page to be rebuilt from the current
 * list.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.listener.OnCalendarClickListener;
import com.nortevio.chart.model.Badge;
import com.nortevio.chart.model.FinanceCalendar;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the finance calendars under the time-share chart, Badge.PAGE_SIZE entries a page, in the
 * order the badges are numbered.
 */
public class CalendarPagerAdapter extends PagerAdapter {
    private final Context context;
    private List<FinanceCalendar> calendars = new ArrayList<>();
    private OnCalendarClickListener onCalendarClickListener;

    public CalendarPagerAdapter(Context context) {
        this.context = context;
    }

    public void setCalendars(List<FinanceCalendar> calendars) {
        // Null becomes an empty list, giving zero pages. The caller's list is kept by reference,
        // so its later edits appear on the next rebuild.
        this.calendars = calendars == null ? new ArrayList<FinanceCalendar>() : calendars;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    @Override
    public int getCount() {
        // Ceiling division. With a page size of 4, 9 entries give (9+3)/4 = 3 pages, and 0 entries
        // give 0.
        return (calendars.size() + Badge.PAGE_SIZE - 1) / Badge.PAGE_SIZE;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page stale, so notifyDataSetChanged destroys each
        // page and instantiates it again.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        // Clipping to the list size makes the last page shorter. With 9 entries and a page size of
        // 4, page 2 holds only index 8.
        int end = Math.min(calendars.size(), (position + 1) * Badge.PAGE_SIZE);
        for (int i = position * Badge.PAGE_SIZE; i < end; i++) {
            final FinanceCalendar calendar = calendars.get(i);
            TextView row = new TextView(context);
            row.setTextColor(calendar.top ? Color.parseColor("#E84A4A") : Color.parseColor("#333333"));
            // The time uses the device's default time zone, and a null country is shown as empty
            // text.
            row.setText(new DateTime(calendar.publishTimeMs).toString("HH:mm") + "  " + (calendar.ecCountry == null ? "" : calendar.ecCountry) + " " + calendar.ecName);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is checked at click time, so it may be set after the pages are
                    // built.
                    if (onCalendarClickListener != null) {
                        onCalendarClickListener.onCalendarClick(calendar);
                    }
                }
            });
            page.addView(row);
        }
        container.addView(page);
        // The page view is also its own key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

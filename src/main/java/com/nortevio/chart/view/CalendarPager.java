/*
 * A frame view that pages through finance calendars with a ViewPager and a circle page indicator.
 * It shows an empty placeholder until setData is called. init inflates the layout, wires adapter,
 * pager and indicator together, and starts in the empty state. setData hands the list to the
 * adapter and switches to the pager. Page selections are forwarded to an optional
 * OnPageChangeListener, and calendar clicks go to the adapter.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.CalendarPagerAdapter;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.listener.OnCalendarClickListener;
import com.nortevio.chart.model.FinanceCalendar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class CalendarPager extends FrameLayout {
    private static final String TAG = "CalendarPager";
    ViewPager calendarPager;
    View calendarContainer;
    CirclePageIndicator indicator;
    CalendarPagerAdapter adapter;
    View emptyView;
    OnPageChangeListener onPageChangeListener;

    /**
     * The adapter is created in init during every constructor, so this can be called any time
     * after construction.
     */
    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        adapter.setOnCalendarClickListener(onCalendarClickListener);
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }


    public CalendarPager(Context context) {
        super(context);
        init(context, null, 0);

    }

    public CalendarPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CalendarPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * The layout is inflated with this view as parent, so the findViewById calls below search the
     * inflated children.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.widget_calendar_pager, this);
        emptyView = findViewById(R.id.empty_view);
        calendarPager = (ViewPager) findViewById(R.id.vp_calendar);
        calendarContainer = findViewById(R.id.ll_calendar_container);
        indicator = (CirclePageIndicator) findViewById(R.id.calendar_pager_indicator);
        adapter = new CalendarPagerAdapter(context);
        calendarPager.setAdapter(adapter);
        // The indicator is bound to the pager before the page listener is registered through it.
        indicator.setViewPager(calendarPager);
        // The CirclePageIndicator argument selects the private overload below, not the public
        // setter for OnPageChangeListener.
        setOnPageChangeListener(indicator);
        // The view starts in the empty state until setData supplies calendars.
        emptyView.setVisibility(View.VISIBLE);
        calendarContainer.setVisibility(View.GONE);
        setBackgroundColor(ThemeConfig.themeConfig.calendar.background);
    }

    private void setOnPageChangeListener(CirclePageIndicator indicator) {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The field is read when the event fires, so a listener set after construction
                // still receives selections; with none set, selections are dropped.
                if (onPageChangeListener != null) {
                    onPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setData(List<FinanceCalendar> calendars) {
        // Every call switches to the pager view, even when the list is empty.
        emptyView.setVisibility(View.GONE);
        calendarContainer.setVisibility(View.VISIBLE);
        adapter.setCalendars(calendars);
        adapter.notifyDataSetChanged();
    }
}

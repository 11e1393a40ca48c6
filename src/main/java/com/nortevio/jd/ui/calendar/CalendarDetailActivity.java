/*
 * Hosts CalendarDetailFragment for the FinanceCalendar parcel passed in the intent under
 * KEY_FINANCE_CALENDAR. The generated builder turns that parcel into the fragment's arguments.
 */
package com.nortevio.jd.ui.calendar;

import android.os.Bundle;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;

public class CalendarDetailActivity extends BaseActivity {

    /**
     * Callers must put the FinanceCalendar parcel in the launching intent under this key.
     */
    public static final String KEY_FINANCE_CALENDAR = "financeCalendar";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_detail);
        FinanceCalendar calendar = getIntent().getParcelableExtra(KEY_FINANCE_CALENDAR);
        CalendarDetailFragment calendarDetailFragment = new CalendarDetailFragmentBuilder(calendar).build();
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            pushFragment(calendarDetailFragment);
        }
    }
}

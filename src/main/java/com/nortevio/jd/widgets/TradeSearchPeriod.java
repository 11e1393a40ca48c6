/*
 * Compound view that holds a start date and an end date as yyyy-MM-dd text in two bound TextViews.
 * Construction inflates the layout, binds the views and sets both to yesterday. Tapping either
 * view opens a date picker seeded from that view's text and writes the choice back. The texts are
 * the only store of the dates: the getters parse them, and limitLastOfQuery resets them and caps
 * the picker's latest date.
 */
package com.nortevio.jd.widgets;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortevio.jd.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class TradeSearchPeriod extends LinearLayout {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    @BindView(R.id.tv_start_date)
    TextView startDate;
    @BindView(R.id.tv_end_date)
    TextView endDate;

    private DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern(DATE_PATTERN);
    private DateTime limitLastOfQuery;

    {
        limitLastOfQuery = DateTime.now();
    }

    public TradeSearchPeriod(Context context) {
        super(context);
        initView();
    }

    public TradeSearchPeriod(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TradeSearchPeriod(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating into this must come before binding, since the bound views live in the inflated
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.widget_trade_search_period, this);
        ButterKnife.bind(this);
        initSearchPeriod();
    }

    private void initSearchPeriod() {
        DateTime dateTime = DateTime.now().plusDays(-1);
        startDate.setText(dateTime.toString(dateTimeFormatter));
        endDate.setText(dateTime.toString(dateTimeFormatter));
    }

    @OnClick({R.id.tv_start_date, R.id.tv_end_date})
    public void onDateViewClicked(final TextView dateView) {
        DateTime dateTime = DateTime.parse(dateView.getText().toString(), dateTimeFormatter);
        DatePickerDialog dialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0 and Joda months at 1, so January arrives as 0 and
                // is stored as 1; the seed below subtracts 1 the same way.
                dateView.setText(DateTime.now().withYear(year).withMonthOfYear(monthOfYear + 1).withDayOfMonth(dayOfMonth).toString(DATE_PATTERN));
            }
        }, dateTime.getYear(), dateTime.getMonthOfYear() - 1, dateTime.getDayOfMonth());
        // The picker cannot go past limitLastOfQuery, which is the construction time unless
        // limitLastOfQuery was called.
        dialog.getDatePicker().setMaxDate(limitLastOfQuery.getMillis());
        dialog.show();
    }

    public DateTime getStartDate() {
        return parseDateFromString(startDate.getText().toString());
    }

    public DateTime getEndDate() {
        return parseDateFromString(endDate.getText().toString());
    }

    private DateTime parseDateFromString(String sDate) {
        return DateTime.parse(sDate, dateTimeFormatter);
    }

    /**
     * Sets both dates to the given day; the new cap takes effect the next time a picker opens.
     */
    public void limitLastOfQuery(DateTime limitLastOfQuery) {
        startDate.setText(limitLastOfQuery.toString(dateTimeFormatter));
        endDate.setText(limitLastOfQuery.toString(dateTimeFormatter));

        this.limitLastOfQuery = limitLastOfQuery;
    }
}

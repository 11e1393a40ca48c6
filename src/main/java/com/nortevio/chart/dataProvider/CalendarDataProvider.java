/*
 * Holds one process-wide list of finance calendar entries. The getter returns the stored list
 * itself, not a copy, and the setter swaps the reference. The list starts empty rather than null.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.FinanceCalendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarDataProvider {
    private static final CalendarDataProvider instance = new CalendarDataProvider();
    private List<FinanceCalendar> financeCalendars = new ArrayList<>();

    public static CalendarDataProvider getInstance() {
        return instance;
    }

    public List<FinanceCalendar> getFinanceCalendars() {
        return financeCalendars;
    }

    public void setFinanceCalendars(List<FinanceCalendar> financeCalendars) {
        this.financeCalendars = financeCalendars;
    }
}

package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A calendar mark on the time-share chart: its time and whether it belongs to the selected page.
 */
public class Badge {
    public static final int PAGE_SIZE = 3;
    public long timeMs;
    public boolean selected;

    public Badge(long timeMs, boolean selected) {
        this.timeMs = timeMs;
        this.selected = selected;
    }

    public static List<Badge> buildFromCalendars(List<FinanceCalendar> calendars, int position) {
        List<Badge> badges = new ArrayList<>();
        if (calendars == null) {
            return badges;
        }
        for (int i = 0; i < calendars.size(); i++) {
            badges.add(new Badge(calendars.get(i).publishTimeMs, i / PAGE_SIZE == position));
        }
        return badges;
    }
}

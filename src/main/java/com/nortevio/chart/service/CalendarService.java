package com.nortevio.chart.service;

import com.nortevio.chart.model.FinanceCalendar;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/**
 * The finance-calendar entries published between two times (ms), for the badges of the time-share
 * chart.
 */
public interface CalendarService {
    @GET("/calendar/badges")
    Observable<List<FinanceCalendar>> getFinanceCalendar(@Query("start") long start, @Query("end") long end);
}

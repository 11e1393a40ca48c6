/*
 * Retrofit declarations for two calendar queries, each returning a list through an RxJava
 * Observable and each bounded by a size query parameter.
 */
package com.belromex.library.provider;

import com.nortevio.data.CJCalendarResult;
import com.nortevio.data.CalendarHistory;

import java.util.ArrayList;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface QuotesApi {

    @GET("/api/hq2/jry-cms/cJRLCalendar/histories")
    Observable<ArrayList<CalendarHistory>> getCalendarHistories(@Query("fid") String fid, @Query("size") int size);

    /**
     * currentDay is sent under the query name timestamp.
     */
    @GET("/api/hq2/jry-cms/cJRLCalendar/getCJCalendarListForWeb")
    Observable<ArrayList<CJCalendarResult>> getCJCalendars(@Query("timestamp") String currentDay, @Query("size") int size);
}

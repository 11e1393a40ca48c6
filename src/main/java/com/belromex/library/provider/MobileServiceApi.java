package com.belromex.library.provider;

import com.nortevio.data.FinanceCalendar;
import com.nortevio.data.ImportantEvent;
import com.nortevio.data.TopMessage;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

/**
 * The mobile-service server: the top message, the important-events feed and the financial calendar.
 */
public interface MobileServiceApi {

    /** The top message for users of this type (0: guest). */
    @GET("/topMessage")
    Observable<TopMessage> getTopMessage(@Query("userType") int userType);

    /** The newest events for this user type. */
    @GET("/importantEvents")
    Observable<List<ImportantEvent>> getImportEvents(@Query("userType") int userType, @Query("token") String token);

    /** The events published before timestamp. */
    @GET("/importantEvents")
    Observable<List<ImportantEvent>> getImportEvents(@Query("userType") int userType, @Query("timestamp") long timestamp,
            @Query("token") String token);

    /** The entries published in [startTime, endTime), epoch milliseconds. */
    @GET("/financeCalendars")
    Observable<ArrayList<FinanceCalendar>> getFinanceCalendar(@Query("startTime") long startTime, @Query("endTime") long endTime);
}

/*
 * Builds the chart's Retrofit calendar service once, against the quote server address from
 * ServerDomain, and returns that same instance to every caller.
 */
package com.nortevio.chart.service;

import com.belromex.library.provider.serverConfig.ServerDomain;
import com.belromex.library.provider.serverConfig.ServerDomainType;

import retrofit.RestAdapter;

/**
 * Retrofit services of the chart on the quote server (QUOTES host, QUOTESROOTER path).
 */
public class ServiceAdapter {
    private static CalendarService calendarService;

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized CalendarService getCalendarService() {
        if (calendarService == null) {
            String root = ServerDomain.get(ServerDomainType.QUOTESROOTER);
            calendarService = new RestAdapter.Builder()
                    .setEndpoint(ServerDomain.get(ServerDomainType.QUOTES) + root.substring(0, root.length() - 1))
                    .build().create(CalendarService.class);
        }
        return calendarService;
    }
}

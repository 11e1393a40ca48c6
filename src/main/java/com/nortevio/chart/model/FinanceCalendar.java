package com.nortevio.chart.model;

/**
 * The finance-calendar entry as the chart shows it: the data model's class, under the chart's package.
 */
public class FinanceCalendar extends com.nortevio.data.FinanceCalendar {
}

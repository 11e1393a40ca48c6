package com.nortevio.chart.model;

/**
 * The finance-calendar entry as the chart shows it (rule 1: the data model).
 */
public class FinanceCalendar extends com.nortevio.data.FinanceCalendar {
}

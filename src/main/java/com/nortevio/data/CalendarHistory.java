/*
 * Holds three public strings, datetime, expected and value, without behaviour.
 */
package com.nortevio.data;

public class CalendarHistory {
    public String datetime;
    public String expected;
    public String value;
}

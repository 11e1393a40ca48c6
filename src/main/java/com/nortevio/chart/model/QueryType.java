/*
 * Names three kinds of query: normal, history and future.
 */
package com.nortevio.chart.model;

public enum QueryType {
    NORMAL, HISTORY, FUTURE
}

/*
 * Supplies the data a line chart draws, of type T.
 */
package com.nortevio.chart.interfaces;

public interface LineChartDataProvider<T> {
    T getData();
}

/*
 * Supplies the volume chart's data when it is asked for.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.VolumeChartData;

public interface VolumeChartDataProvider {
    VolumeChartData getData();
}

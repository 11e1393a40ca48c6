// Stand-in for MPAndroidChart 2.x: holds what it is given; CombinedChart draws it.
package com.github.mikephil.charting.formatter;

/** The volume labels (plain, 万, 亿) under the library name the sub chart imports: the app's formatter. */
public class VolumeValueFormatter extends com.nortevio.chart.formatter.VolumeValueFormatter {
}

package com.nortevio.chart.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom axis: labels at times (ms).
 */
public class AxisX {
    public final List<Long> times = new ArrayList<>();
    public final List<String> labels = new ArrayList<>();

    public void add(long timeMs, String label) {
        times.add(timeMs);
        labels.add(label);
    }
}

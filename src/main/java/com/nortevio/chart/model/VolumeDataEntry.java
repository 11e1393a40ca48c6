/*
 * One volume point: its time in milliseconds and its volume.
 */
package com.nortevio.chart.model;

public class VolumeDataEntry {
    public final long timeMs;
    public float value;

    public VolumeDataEntry(long timeMs, float value) {
        this.timeMs = timeMs;
        this.value = value;
    }
}

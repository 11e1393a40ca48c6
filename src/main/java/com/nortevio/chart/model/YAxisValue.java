/*
 * Wraps one y-axis value, which its getter returns boxed as a Float.
 */
package com.nortevio.chart.model;

public class YAxisValue {
    private final Float value;

    public YAxisValue(float value) {
        this.value = value;
    }

    public Float getValue() {
        return value;
    }
}

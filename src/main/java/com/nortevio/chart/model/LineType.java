/*
 * Each type carries its wire name and its spacing in minutes, so k1w is 10080 minutes, or 7 days.
 * getByValue matches the name exactly and returns null for an unknown name. isAvg is true only for
 * avg and avg2d.
 */
package com.nortevio.chart.model;

/**
 * 分时/K线类型. value is the wire name, minutesOfAdjacentData the minutes between two bars.
 */
public enum LineType {
    avg("avg", 1), avg2d("avg2d", 1), k5m("k5m", 5), k15m("k15m", 15), k30m("k30m", 30),
    k60m("k60m", 60), k120m("k120m", 120), k180m("k180m", 180), k240m("k240m", 240),
    k1d("k1d", 1440), k1w("k1w", 10080), k1M("k1M", 43200);

    public final String value;
    public final int minutesOfAdjacentData;

    LineType(String value, int minutesOfAdjacentData) {
        this.value = value;
        this.minutesOfAdjacentData = minutesOfAdjacentData;
    }

    public static LineType getByValue(String value) {
        for (LineType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public boolean isAvg() {
        return this == avg || this == avg2d;
    }
}

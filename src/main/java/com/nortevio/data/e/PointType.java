package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a live message; the server sends the int value, which is also the list's view type.
 */
public enum PointType {
    @SerializedName("0") NOTICE(0),
    @SerializedName("1") GENERAL(1),
    @SerializedName("2") REPLY(2),
    @SerializedName("3") NOTE(3),
    @SerializedName("4") LEAVE(4),
    @SerializedName("5") TACTICS(5),
    @SerializedName("6") EXPERIENCE(6),
    @SerializedName("7") BID(7);

    private final int value;

    PointType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value, or null. */
    public static PointType fromValue(int value) {
        for (PointType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

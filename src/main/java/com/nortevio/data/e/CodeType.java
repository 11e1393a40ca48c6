package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a strategy entry; the server sends the int value.
 */
public enum CodeType {
    @SerializedName("1") EXPERIENCE(1),
    @SerializedName("2") TACTICS(2),
    @SerializedName("3") STRATEGY(3);

    private final int value;

    CodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

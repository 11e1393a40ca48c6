package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Kind of a top message; the server sends the int value.
 */
public enum TopMessageType {
    @SerializedName("0") NONE(0),
    @SerializedName("1") ACTIVITY(1),
    @SerializedName("2") OPEN_ACCOUNT(2);

    private final int value;

    TopMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.nortevio.data.e;

import com.google.gson.annotations.SerializedName;

/**
 * Side of a teacher's bid; the server sends the int value.
 */
public enum BidType {
    @SerializedName("1") OPEN_POSITION(1),
    @SerializedName("2") CLOSE_POSITION(2);

    private final int value;

    BidType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value, or null. */
    public static BidType fromInt(int value) {
        for (BidType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}

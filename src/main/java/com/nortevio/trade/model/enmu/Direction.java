/*
 * Position direction with a label and a numeric value. SerializedName makes Gson write and read UP
 * as "1" and DOWN as "2".
 */
package com.nortevio.trade.model.enmu;

import com.google.gson.annotations.SerializedName;

public enum  Direction{
    @SerializedName("1")UP("多", 1), @SerializedName("2")DOWN("空", 2);
    public int value;
    public String name;

    Direction(String name, int value) {
        this.name = name;
        this.value = value;
    }
}

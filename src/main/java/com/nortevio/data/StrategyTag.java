/*
 * Declares a Parcelable with no state. writeToParcel writes nothing, and CREATOR builds a new
 * empty instance, so the parcel round trip always yields a fresh, empty object.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class StrategyTag implements Parcelable {

    public StrategyTag() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<StrategyTag> CREATOR = new Creator<StrategyTag>() {
        @Override
        public StrategyTag createFromParcel(Parcel source) {
            return new StrategyTag();
        }

        @Override
        public StrategyTag[] newArray(int size) {
            return new StrategyTag[size];
        }
    };
}

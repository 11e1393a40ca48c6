/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR returns a new empty
 * Column, so a parcel round trip keeps only the type.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Column implements Parcelable {

    public Column() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Nothing is read from the source parcel, which matches the empty write.
     */
    public static final Creator<Column> CREATOR = new Creator<Column>() {
        @Override
        public Column createFromParcel(Parcel source) {
            return new Column();
        }

        @Override
        public Column[] newArray(int size) {
            return new Column[size];
        }
    };
}

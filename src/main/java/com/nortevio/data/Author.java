/*
 * A Parcelable with no fields. writeToParcel writes nothing and CREATOR returns a new empty
 * Author, so a parcel round trip keeps only the type.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Author implements Parcelable {

    public Author() {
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
    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel source) {
            return new Author();
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
        }
    };
}

/*
 * Describes one quote category whose id is its sid. It can be written to JSON with Gson and passed
 * in a Parcel, and two categories count as the same when their ids match.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 行情品种. id is the sid "market.securityId".
 */
public class Category implements Parcelable, INoproguard {
    public String id;
    public String name;
    public String market;
    public String marketName;
    public String bondCategory;
    public int decimalDigits;
    public int offSet;

    public Category() {
    }

    /**
     * Gson writes fields by name, which is why the class carries INoproguard.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public boolean equals(Object o) {
        // Only ids are compared; a category with a null id equals nothing, while hashCode gives it
        // 0.
        return o instanceof Category && id != null && id.equals(((Category) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five strings, then two ints; Category(Parcel) must read them back in exactly this order,
        // or every later field is misread.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(market);
        dest.writeString(marketName);
        dest.writeString(bondCategory);
        dest.writeInt(decimalDigits);
        dest.writeInt(offSet);
    }

    protected Category(Parcel in) {
        id = in.readString();
        name = in.readString();
        market = in.readString();
        marketName = in.readString();
        bondCategory = in.readString();
        decimalDigits = in.readInt();
        offSet = in.readInt();
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel source) {
            return new Category(source);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}

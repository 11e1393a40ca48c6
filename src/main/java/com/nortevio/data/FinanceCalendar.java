/*
 * Holds a calendar entry as plain public fields. Parcelling writes the whole object as one Gson
 * JSON string, and CREATOR parses that string back. Any field added to the class therefore travels
 * without per-field parcel code. Type lists string values for category.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * An entry of the financial calendar: an economic figure (former, predicted and published values) or an event.
 * It travels in a Parcel as its JSON.
 */
public class FinanceCalendar implements Parcelable {

    /** Values of category. */
    public enum Type {
        /**
         * The only constant. Its string form is held in value.
         */
        EVENT("event");

        public final String value;

        Type(String value) {
            this.value = value;
        }
    }

    public String ecFid;
    public String ecName;
    public String ecCountry;
    public String ecOrg;
    public String ecNextTime;
    public String ecMethod;
    public String ecEffect;
    public String ecFrequency;
    public String ecMeaning;
    public String ecReason;
    public String ecFormerValue;
    public String ecPredictedValue;
    public String ecPublishedValue;
    public String comment;
    public String category;
    public long publishTimeMs;
    public int bullbear;
    public boolean top;

    public FinanceCalendar() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel holds exactly one string, so createFromParcel must read exactly one.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<FinanceCalendar> CREATOR = new Creator<FinanceCalendar>() {
        @Override
        public FinanceCalendar createFromParcel(Parcel source) {
            // Gson builds the object from the JSON and fills the fields that appear in it.
            return new Gson().fromJson(source.readString(), FinanceCalendar.class);
        }

        @Override
        public FinanceCalendar[] newArray(int size) {
            return new FinanceCalendar[size];
        }
    };
}

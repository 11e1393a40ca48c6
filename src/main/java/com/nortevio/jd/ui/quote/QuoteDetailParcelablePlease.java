/*
 * Copies every field of a QuoteDetail into an Android Parcel and back, so the object can be passed
 * between components. Writing and reading must visit the fields in the same order and with
 * matching types, because a Parcel stores no field names and is read purely by position.
 */
package com.nortevio.jd.ui.quote;

import android.os.Parcel;

public class QuoteDetailParcelablePlease {

    /**
     * Writes doubles, strings and ints in a fixed sequence; adding or moving a field here requires
     * the matching read at the same position in readFromParcel, or every later value shifts into
     * the wrong field.
     */
    public static void writeToParcel(QuoteDetail source, Parcel dest, int flags) {
        dest.writeDouble(source.now);
        dest.writeDouble(source.preClose);
        dest.writeDouble(source.updrop);
        dest.writeString(source.updropPercent);
        dest.writeDouble(source.buy);
        dest.writeDouble(source.high);
        dest.writeDouble(source.sell);
        dest.writeDouble(source.low);
        dest.writeDouble(source.open);
        dest.writeString(source.amplitude);
        dest.writeString(source.sid);
        dest.writeString(source.quoteName);
        dest.writeString(source.market);
        // The eight color values are written as plain ints, between the market string and the
        // average double.
        dest.writeInt(source.colorNow);
        dest.writeInt(source.colorUpdrop);
        dest.writeInt(source.colorUpdropPercent);
        dest.writeInt(source.colorHigh);
        dest.writeInt(source.colorLow);
        dest.writeInt(source.colorOpen);
        dest.writeInt(source.colorBuy);
        dest.writeInt(source.colorSell);
        dest.writeDouble(source.average);
        dest.writeDouble(source.totalTradeVolume);
        dest.writeDouble(source.tradeVolume);
        dest.writeDouble(source.committeeDiffer);
        dest.writeString(source.committeeRatio);
        dest.writeInt(source.decimalDigits);
    }

    /**
     * Overwrites the target's fields starting at the parcel's current read position, and assumes
     * the data was produced by writeToParcel with the same layout.
     */
    public static void readFromParcel(QuoteDetail target, Parcel in) {
        target.now = in.readDouble();
        target.preClose = in.readDouble();
        target.updrop = in.readDouble();
        target.updropPercent = in.readString();
        target.buy = in.readDouble();
        target.high = in.readDouble();
        target.sell = in.readDouble();
        target.low = in.readDouble();
        target.open = in.readDouble();
        target.amplitude = in.readString();
        target.sid = in.readString();
        target.quoteName = in.readString();
        target.market = in.readString();
        target.colorNow = in.readInt();
        target.colorUpdrop = in.readInt();
        target.colorUpdropPercent = in.readInt();
        target.colorHigh = in.readInt();
        target.colorLow = in.readInt();
        target.colorOpen = in.readInt();
        target.colorBuy = in.readInt();
        target.colorSell = in.readInt();
        target.average = in.readDouble();
        target.totalTradeVolume = in.readDouble();
        target.tradeVolume = in.readDouble();
        target.committeeDiffer = in.readDouble();
        target.committeeRatio = in.readString();
        // decimalDigits is the last value in both methods, so nothing written after it would be
        // read back here.
        target.decimalDigits = in.readInt();
    }
}

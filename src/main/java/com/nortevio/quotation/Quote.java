/*
 * A price snapshot for one category, keyed by its sid. build seeds a Quote with the category's
 * identity and precision; MessageProxy then fills the prices, already divided by its scale, the
 * five-level book and the committee figures.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行情报价. id is the sid of its category.
 */
public class Quote implements Parcelable, INoproguard {
    public String id;
    public String quoteName;
    public String market;
    public double now;
    public double preClose;
    public double open;
    public double high;
    public double low;
    public double buy;
    public double sell;
    public int decimalDigits;
    public double average;
    public double totalTradeVolume;
    public double tradeVolume;
    public String reservedString;
    public long dateTime;
    /**
     * Set only by build; a Quote made from a snapshot with no stored category leaves it null.
     */
    public Category category;
    public double committeeDiffer;
    /**
     * Formatted text such as 50.00%, or -- when both sides of the book have zero volume.
     */
    public String committeeRatio;
    public FiveSales fiveSales;

    public Quote() {
    }

    public static Quote build(Category category) {
        Quote quote = new Quote();
        quote.id = category.id;
        quote.quoteName = category.name;
        quote.market = category.market;
        quote.decimalDigits = category.decimalDigits;
        quote.category = category;
        return quote;
    }

    /**
     * Alias for id, used by MessageProxy's per-sid filter.
     */
    public String getSid() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        QuoteParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<Quote> CREATOR = new Creator<Quote>() {
        public Quote createFromParcel(Parcel source) {
            Quote target = new Quote();
            QuoteParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public Quote[] newArray(int size) {
            return new Quote[size];
        }
    };
}

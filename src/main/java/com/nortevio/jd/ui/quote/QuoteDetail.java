/*
 * Holds a parcelable snapshot of one quote for the detail screens. The Quote constructor copies
 * the category identity and then calls copyPropertiesFrom. That method copies the prices, derives
 * the change, the change percent and the amplitude through QuoteCalculator, and finally runs
 * updateColor. updateColor turns each price into a color resource id by comparing it with the
 * previous close. Parceling is delegated to the QuoteDetailParcelablePlease helper that the
 * `@ParcelablePlease` annotation processor generates.
 */
package com.nortevio.jd.ui.quote;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.jd.R;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteCalculator;
import com.nortevio.tools.BigDecimalUtil;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

@ParcelablePlease
public class QuoteDetail implements Parcelable, Cloneable {

    public String sid;
    public int decimalDigits;
    public String market;
    public String quoteName;

    public double preClose;
    public double now;
    public double updrop;
    public String amplitude;
    public String updropPercent;
    public double buy;
    public double high;
    public double sell;
    public double low;
    public double open;
    public double average;
    public double totalTradeVolume;

    public String committeeRatio;
    public double tradeVolume;
    public double committeeDiffer;

    /**
     * These fields hold color resource ids, not colors. They stay at the up color until
     * updateColor has run.
     */
    public int colorNow = R.color.quote_up_color;
    public int colorUpdrop = R.color.quote_up_color;
    public int colorUpdropPercent = R.color.quote_up_color;
    public int colorHigh = R.color.quote_up_color;
    public int colorLow = R.color.quote_up_color;
    public int colorOpen = R.color.quote_up_color;

    public int colorBuy = R.color.quote_up_color;
    public int colorSell = R.color.quote_up_color;


    /**
     * Rounds `now` to the category's `decimalDigits` through BigDecimalUtil.scale. The raw field
     * keeps the unrounded value.
     */
    public double getNow(){
        return BigDecimalUtil.scale(now, decimalDigits);
    }

    public QuoteDetail(){}

    /**
     * `quote` and `quote.category` must be non-null here. They are dereferenced before the null
     * check inside copyPropertiesFrom.
     */
    public QuoteDetail(Quote quote){
        this.sid = quote.category.id;
        this.decimalDigits = quote.category.decimalDigits;
        this.market = quote.category.market;
        this.quoteName = quote.category.name;
        this.preClose = quote.preClose;

        copyPropertiesFrom(quote);
    }

    /**
     * Reads into a fresh instance through the generated helper. It pairs with writeToParcel, which
     * writes through the same helper.
     */
    public static final Creator<QuoteDetail> CREATOR = new Creator<QuoteDetail>() {
        @Override
        public QuoteDetail createFromParcel(Parcel source) {
            QuoteDetail target = new QuoteDetail();
            QuoteDetailParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public QuoteDetail[] newArray(int size) {
            return new QuoteDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        QuoteDetailParcelablePlease.writeToParcel(this, dest, flags);
    }

    public void copyPropertiesFrom(Quote quote) {
        // A null quote leaves every field, colors included, as it was.
        if (quote == null) return;

        this.preClose = quote.preClose;
        this.now = quote.now;
        //计算涨跌值
        this.updrop = QuoteCalculator.computeUpdrop(quote);
        //计算涨跌比
        this.updropPercent = QuoteCalculator.computeUpdropPercent(quote);

        this.buy = quote.buy;
        this.high = quote.high;
        this.sell = quote.sell;
        this.low = quote.low;
        this.open = quote.open;
        //计算振幅
        this.amplitude = QuoteCalculator.computeAmplitude(quote);
        this.average = quote.average;
        this.totalTradeVolume = quote.totalTradeVolume;

        this.tradeVolume = quote.tradeVolume;
        this.committeeDiffer = quote.committeeDiffer;

        this.committeeRatio = quote.committeeRatio;

        // Must come last, because the colors are derived from `updrop`, the prices and `preClose`
        // assigned above.
        updateColor();
    }

    private void updateColor() {
        // The sign of `updrop` picks one color for now, change and change percent. For example,
        // 0.5 gives up, 0 gives the previous-close color, and -0.5 gives down.
        if (this.updrop > 0) {
            this.colorNow = R.color.quote_up_color;
            this.colorUpdrop = R.color.quote_up_color;
            this.colorUpdropPercent = R.color.quote_up_color;
        } else if (this.updrop == 0) {
            this.colorNow = R.color.quote_pre_close_color;
            this.colorUpdrop = R.color.quote_pre_close_color;
            this.colorUpdropPercent = R.color.quote_pre_close_color;
        } else {
            this.colorNow = R.color.quote_down_color;
            this.colorUpdrop = R.color.quote_down_color;
            this.colorUpdropPercent = R.color.quote_down_color;
        }
        // Each price is compared with `preClose`. With `preClose` 100, a high of 101 gives up, a
        // high of 99 gives down, and a high of 100 or 0 gives the previous-close color. A zero
        // price is therefore shown like an unchanged one.
        this.colorHigh = (this.high > this.preClose) ? R.color.quote_up_color : ((this.high == 0 || this.high == this.preClose) ? R.color.quote_pre_close_color : R.color.quote_down_color);
        this.colorLow = (this.low > this.preClose) ? R.color.quote_up_color : ((this.low == 0 || this.low == this.preClose) ? R.color.quote_pre_close_color : R.color.quote_down_color);
        this.colorOpen = (this.open > this.preClose) ? R.color.quote_up_color : ((this.open == 0 || this.open == this.preClose) ? R.color.quote_pre_close_color : R.color.quote_down_color);
        this.colorBuy = (this.buy > this.preClose) ? R.color.quote_up_color : ((this.buy == 0 || this.buy == this.preClose) ? R.color.quote_pre_close_color : R.color.quote_down_color);
        this.colorSell = (this.sell > this.preClose) ? R.color.quote_up_color : ((this.sell == 0 || this.sell == this.preClose) ? R.color.quote_pre_close_color : R.color.quote_down_color);
    }

    @Override
    public QuoteDetail clone() {
        // super.clone makes a shallow field copy. The class implements Cloneable, so the catch
        // branch and a null result do not occur in practice.
        QuoteDetail o = null;
        try {
            o = (QuoteDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}

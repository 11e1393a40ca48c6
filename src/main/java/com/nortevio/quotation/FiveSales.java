/*
 * Holds the order book of one quote as two lists of price/volume Orders, buy and sell.
 * MessageProxy fills each list with five entries, level 1 first, with prices already divided by
 * its scale. Parcelling of both classes is delegated to the ParcelablePlease helpers, which read
 * into a fresh instance made by the no-argument constructor.
 */
package com.nortevio.quotation;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 五档买卖盘.
 */
public class FiveSales implements Parcelable, INoproguard {
    public List<Order> buy;
    public List<Order> sell;

    /**
     * Left empty so Gson and the Parcel creator can build an instance before filling the fields.
     */
    public FiveSales() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        FiveSalesParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<FiveSales> CREATOR = new Creator<FiveSales>() {
        public FiveSales createFromParcel(Parcel source) {
            FiveSales target = new FiveSales();
            FiveSalesParcelablePlease.readFromParcel(target, source);
            return target;
        }

        public FiveSales[] newArray(int size) {
            return new FiveSales[size];
        }
    };

    public static class Order implements Parcelable, INoproguard {
        public double value;
        public int volume;

        public Order() {
        }

        /**
         * value is the price at that level and volume the quantity, which MessageProxy truncates
         * to an int.
         */
        public Order(double value, int volume) {
            this.value = value;
            this.volume = volume;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            OrderParcelablePlease.writeToParcel(this, dest, flags);
        }

        public static final Creator<Order> CREATOR = new Creator<Order>() {
            public Order createFromParcel(Parcel source) {
                Order target = new Order();
                OrderParcelablePlease.readFromParcel(target, source);
                return target;
            }

            public Order[] newArray(int size) {
                return new Order[size];
            }
        };
    }
}

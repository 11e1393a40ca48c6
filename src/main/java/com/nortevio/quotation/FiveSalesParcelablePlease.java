/*
 * Copies a FiveSales object's buy and sell order lists to and from a Parcel, putting a presence
 * byte before each list so that null lists survive the round trip.
 */
package com.nortevio.quotation;

import android.os.Parcel;

import java.util.ArrayList;

public class FiveSalesParcelablePlease {
	public static void writeToParcel(FiveSales object, Parcel dest, int flags) {
		// Byte 1 means a list follows and 0 means the list was null; readFromParcel depends on
		// this exact sequence: buy flag, buy list, sell flag, sell list.
		dest.writeByte((byte) (object.buy != null ? 1 : 0));
		if (object.buy != null) {
			dest.writeList(object.buy);
		}
		dest.writeByte((byte) (object.sell != null ? 1 : 0));
		if (object.sell != null) {
			dest.writeList(object.sell);
		}
	}

	public static void readFromParcel(FiveSales object, Parcel in) {
		boolean buy_has_value = in.readByte() == 1;
		if (buy_has_value) {
			ArrayList<FiveSales.Order> buy_tmp = new ArrayList<>();
			in.readList(buy_tmp, FiveSales.Order.class.getClassLoader());
			object.buy = buy_tmp;
		} else {
			object.buy = null;
		}
		boolean sell_has_value = in.readByte() == 1;
		if (sell_has_value) {
			ArrayList<FiveSales.Order> sell_tmp = new ArrayList<>();
			in.readList(sell_tmp, FiveSales.Order.class.getClassLoader());
			object.sell = sell_tmp;
		} else {
			object.sell = null;
		}
	}
}

/*
 * Writes an order's value and then its volume to a Parcel; readFromParcel must read them back in
 * that same order.
 */
package com.nortevio.quotation;

import android.os.Parcel;

public class OrderParcelablePlease {
	public static void writeToParcel(FiveSales.Order object, Parcel dest, int flags) {
		dest.writeDouble(object.value);
		dest.writeInt(object.volume);
	}

	public static void readFromParcel(FiveSales.Order object, Parcel in) {
		object.value = in.readDouble();
		object.volume = in.readInt();
	}
}

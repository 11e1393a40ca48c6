/*
 * Flattens a Quote's fields into a Parcel and rebuilds them in the same sequence; a Parcel holds
 * no field names, so both methods must list the fields in identical order and with matching types.
 */
package com.nortevio.quotation;

import android.os.Parcel;

public class QuoteParcelablePlease {
	public static void writeToParcel(Quote object, Parcel dest, int flags) {
		dest.writeString(object.id);
		dest.writeString(object.quoteName);
		dest.writeString(object.market);
		dest.writeDouble(object.now);
		dest.writeDouble(object.preClose);
		dest.writeDouble(object.open);
		dest.writeDouble(object.high);
		dest.writeDouble(object.low);
		dest.writeDouble(object.buy);
		dest.writeDouble(object.sell);
		dest.writeInt(object.decimalDigits);
		dest.writeDouble(object.average);
		dest.writeDouble(object.totalTradeVolume);
		dest.writeDouble(object.tradeVolume);
		dest.writeString(object.reservedString);
		dest.writeLong(object.dateTime);
		// The nested Category and FiveSales objects are written along with their class name, so
		// readParcelable can rebuild them, or return null when the field was null.
		dest.writeParcelable(object.category, flags);
		dest.writeDouble(object.committeeDiffer);
		dest.writeString(object.committeeRatio);
		dest.writeParcelable(object.fiveSales, flags);
	}

	public static void readFromParcel(Quote object, Parcel in) {
		object.id = in.readString();
		object.quoteName = in.readString();
		object.market = in.readString();
		object.now = in.readDouble();
		object.preClose = in.readDouble();
		object.open = in.readDouble();
		object.high = in.readDouble();
		object.low = in.readDouble();
		object.buy = in.readDouble();
		object.sell = in.readDouble();
		object.decimalDigits = in.readInt();
		object.average = in.readDouble();
		object.totalTradeVolume = in.readDouble();
		object.tradeVolume = in.readDouble();
		object.reservedString = in.readString();
		object.dateTime = in.readLong();
		// The class loader lets the Parcel find the Category class when it recreates the nested
		// object; the cast throws if some other Parcelable type was written at this position.
		object.category = (Category) in.readParcelable(Category.class.getClassLoader());
		object.committeeDiffer = in.readDouble();
		object.committeeRatio = in.readString();
		object.fiveSales = (FiveSales) in.readParcelable(FiveSales.class.getClassLoader());
	}
}

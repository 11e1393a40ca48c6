/*
 * Flattens a TopMessageDetail into a Parcel and restores it field by field. Both methods must keep
 * the same order and types, since nothing in the parcel marks which value is which.
 */
package com.nortevio.data;

import android.os.Parcel;

public class TopMessageDetailParcelablePlease {
    public static void writeToParcel(TopMessageDetail obj, Parcel dest, int flags) {
        dest.writeString(obj.title);
        dest.writeString(obj.desc);
        dest.writeString(obj.img);
        dest.writeString(obj.shareImg);
        dest.writeString(obj.galleryImg);
        dest.writeString(obj.coinPageImg);
        dest.writeString(obj.coinPageColor);
        dest.writeString(obj.url);
        dest.writeInt(obj.type);
        dest.writeInt(obj.order);
        dest.writeLong(obj.inReward);
        dest.writeLong(obj.shareReward);
        dest.writeLong(obj.share);
        // published becomes a single byte, 1 for true and 0 for false.
        dest.writeByte((byte)(obj.published?1:0));
        dest.writeInt(obj.status);
        dest.writeInt(obj.position);
        // updateTime travels as a string, unlike the long values around it.
        dest.writeString(obj.updateTime);
        dest.writeLong(obj.id);
    }

    /**
     * Writes into an existing obj; a new field needs its read added here at the same position as
     * its write.
     */
    public static void readFromParcel(TopMessageDetail obj, Parcel source) {
        obj.title = source.readString();
        obj.desc = source.readString();
        obj.img = source.readString();
        obj.shareImg = source.readString();
        obj.galleryImg = source.readString();
        obj.coinPageImg = source.readString();
        obj.coinPageColor = source.readString();
        obj.url = source.readString();
        obj.type = source.readInt();
        obj.order = source.readInt();
        obj.inReward = source.readLong();
        obj.shareReward = source.readLong();
        obj.share = source.readLong();
        // Only a byte of 1 gives true.
        obj.published=source.readByte()==1?true:false;
        obj.status = source.readInt();
        obj.position = source.readInt();
        obj.updateTime = source.readString();
        obj.id = source.readLong();
    }
}

/*
 * Holds the message pinned above the live list and parcels it field by field rather than as JSON.
 * writeToParcel and CREATOR must keep the same order: id, type, content, imgUrl, detailId, then
 * the nested TopMessageDetail. Adding a field means adding it at the same place on both sides.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.data.e.TopMessageType;

/**
 * The message pinned on top of the live list (also the launch advert): an activity or the open-account page.
 */
public class TopMessage implements ExpertLiveMessage, Parcelable {
    public long id;
    public TopMessageType type;
    public String content;
    public String imgUrl;
    public long detailId;
    public TopMessageDetail detail;

    public TopMessage() {
    }

    public long getId() {
        return id;
    }

    public TopMessageType getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public long getDetailId() {
        return detailId;
    }

    public TopMessageDetail getDetail() {
        return detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        // Writes the ordinal, not the server value, and the reader indexes values() with it, so
        // both sides rely on the same constant order; -1 marks a null type.
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeString(content);
        dest.writeString(imgUrl);
        dest.writeLong(detailId);
        // detail may be null; writeParcelable records the null, and readParcelable then returns
        // null.
        dest.writeParcelable(detail, flags);
    }

    public static final Creator<TopMessage> CREATOR = new Creator<TopMessage>() {
        @Override
        public TopMessage createFromParcel(Parcel source) {
            TopMessage target = new TopMessage();
            target.id = source.readLong();
            int type = source.readInt();
            // A negative value means null was written. Any other value indexes values(), so a
            // number past the last constant throws.
            target.type = type < 0 ? null : TopMessageType.values()[type];
            target.content = source.readString();
            target.imgUrl = source.readString();
            target.detailId = source.readLong();
            // Passes TopMessageDetail's class loader so the nested object's CREATOR can be found
            // while reading.
            target.detail = source.readParcelable(TopMessageDetail.class.getClassLoader());
            return target;
        }

        @Override
        public TopMessage[] newArray(int size) {
            return new TopMessage[size];
        }
    };
}

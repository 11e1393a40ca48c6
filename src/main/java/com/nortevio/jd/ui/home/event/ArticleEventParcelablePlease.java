/*
 * Copies the BaseEvent fields of an ArticleEvent to and from a Parcel. A Parcel stores no field
 * names, so readFromParcel must read in exactly the order writeToParcel writes: five longs, six
 * strings, three ints, one string, two booleans as bytes, and then title and content a second
 * time.
 */
package com.nortevio.jd.ui.home.event;

import android.os.Parcel;

public class ArticleEventParcelablePlease {
    public static void writeToParcel(ArticleEvent object, Parcel dest, int flags) {
        dest.writeLong(object.id);
        dest.writeLong(object.createTime);
        dest.writeLong(object.updateTime);
        dest.writeLong(object.publishTimeMs);
        dest.writeLong(object.authorId);
        dest.writeString(object.authorName);
        dest.writeString(object.title);
        dest.writeString(object.subTitle);
        dest.writeString(object.introduction);
        dest.writeString(object.content);
        dest.writeString(object.state);
        dest.writeInt(object.pv);
        dest.writeInt(object.uv);
        dest.writeInt(object.messageType);
        dest.writeString(object.category);
        // Each boolean is written as one byte, 1 for true and 0 for false; reading treats only 1
        // as true.
        dest.writeByte((byte) (object.important ? 1 : 0));
        dest.writeByte((byte) (object.top ? 1 : 0));
        dest.writeString(object.title);
        dest.writeString(object.content);
    }

    /**
     * Adding or moving a field needs the same change in writeToParcel, or every value after it is
     * read from the wrong slot.
     */
    public static void readFromParcel(ArticleEvent object, Parcel source) {
        object.id = source.readLong();
        object.createTime = source.readLong();
        object.updateTime = source.readLong();
        object.publishTimeMs = source.readLong();
        object.authorId = source.readLong();
        object.authorName = source.readString();
        object.title = source.readString();
        object.subTitle = source.readString();
        object.introduction = source.readString();
        object.content = source.readString();
        object.state = source.readString();
        object.pv = source.readInt();
        object.uv = source.readInt();
        object.messageType = source.readInt();
        object.category = source.readString();
        object.important = source.readByte() == 1;
        object.top = source.readByte() == 1;
        object.title = source.readString();
        object.content = source.readString();
    }
}

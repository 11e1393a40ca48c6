/*
 * Copies every ImportantEvent field into an Android Parcel and back, with one static method per
 * direction. A Parcel carries no field names, so writeToParcel fixes the layout and readFromParcel
 * must read the same types in the same order. Each nullable list gets a presence byte before its
 * contents, and messageType goes through the nested bagger type on both sides.
 */
package com.nortevio.data;

import android.os.Parcel;

import java.util.ArrayList;

public class ImportantEventParcelablePlease {
    public static void writeToParcel(ImportantEvent obj, Parcel dest, int flags) {
        dest.writeLong(obj.id);
        dest.writeLong(obj.createTime);
        dest.writeLong(obj.updateTime);
        dest.writeLong(obj.publishTimeMs);
        dest.writeLong(obj.authorId);
        dest.writeString(obj.authorName);
        dest.writeString(obj.title);
        dest.writeString(obj.subTitle);
        dest.writeString(obj.introduction);
        dest.writeString(obj.content);
        dest.writeString(obj.state);
        dest.writeInt(obj.pv);
        dest.writeInt(obj.uv);
        // The bagger's read, at the same position in readFromParcel, must match this write.
        new ImportantEvent.MessageTypeBagger().write(obj.messageType, dest, flags);
        dest.writeString(obj.category);
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte((byte)(obj.important ? 1 : 0));
        dest.writeByte((byte)(obj.top ? 1 : 0));
        dest.writeString(obj.referenceType);
        dest.writeString(obj.referenceDesc);
        dest.writeString(obj.url);
        dest.writeString(obj.img);
        dest.writeString(obj.shareUrl);
        dest.writeString(obj.shareImg);
        dest.writeString(obj.comment);
        dest.writeString(obj.desc);
        dest.writeInt(obj.hitCount);
        dest.writeString(obj.referenceId);
        // Null writes only a 0 byte; any list, even an empty one, writes 1 and then its items, so
        // an empty list comes back empty and not null.
        dest.writeByte((byte)(obj.columns != null ? 1 : 0));
        if(obj.columns != null) {
            dest.writeList(obj.columns);
        }

        dest.writeByte((byte)(obj.tags != null ? 1 : 0));
        if(obj.tags != null) {
            dest.writeList(obj.tags);
        }

        // writeParcelable also stores the class name, which readParcelable needs to rebuild the
        // object.
        dest.writeParcelable(obj.author, flags);
    }

    /**
     * Fills the given obj in place rather than creating one; any change to the order in
     * writeToParcel must be mirrored here, or every later field is read from the wrong position.
     */
    public static void readFromParcel(ImportantEvent obj, Parcel source) {
        obj.id = source.readLong();
        obj.createTime = source.readLong();
        obj.updateTime = source.readLong();
        obj.publishTimeMs = source.readLong();
        obj.authorId = source.readLong();
        obj.authorName = source.readString();
        obj.title = source.readString();
        obj.subTitle = source.readString();
        obj.introduction = source.readString();
        obj.content = source.readString();
        obj.state = source.readString();
        obj.pv = source.readInt();
        obj.uv = source.readInt();
        obj.messageType = (new ImportantEvent.MessageTypeBagger()).read(source);
        obj.category = source.readString();
        // Any byte other than 1 reads as false.
        obj.important = source.readByte() == 1;
        obj.top = source.readByte() == 1;
        obj.referenceType = source.readString();
        obj.referenceDesc = source.readString();
        obj.url = source.readString();
        obj.img = source.readString();
        obj.shareUrl = source.readString();
        obj.shareImg = source.readString();
        obj.comment = source.readString();
        obj.desc = source.readString();
        obj.hitCount = source.readInt();
        obj.referenceId = source.readString();
        boolean columnsNullHelper = false;
        columnsNullHelper = source.readByte() == 1;
        // A flag of 1 means a list follows; its items are loaded with Column's class loader into a
        // fresh raw ArrayList.
        if(columnsNullHelper) {
            ArrayList columnsListHelper = new ArrayList();
            source.readList(columnsListHelper, Column.class.getClassLoader());
            obj.columns = columnsListHelper;
        } else {
            obj.columns = null;
        }

        boolean tagsNullHelper = false;
        tagsNullHelper = source.readByte() == 1;
        if(tagsNullHelper) {
            ArrayList tagsListHelper = new ArrayList();
            source.readList(tagsListHelper, StrategyTag.class.getClassLoader());
            obj.tags = tagsListHelper;
        } else {
            obj.tags = null;
        }

        obj.author = source.readParcelable(Author.class.getClassLoader());
    }
}

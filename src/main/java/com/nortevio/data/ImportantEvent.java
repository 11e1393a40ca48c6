/*
 * An important-events feed item held as public fields. toJson writes it with Gson, where
 * messageType is written as one of the strings "0" to "5". Parcelling is delegated to
 * ImportantEventParcelablePlease, with MessageTypeBagger handling the enum field. CREATOR makes an
 * empty instance through the no-arg constructor and lets the delegate fill it.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hannesdorfmann.parcelableplease.ParcelBagger;
import com.hannesdorfmann.parcelableplease.annotation.Bagger;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

import java.util.List;

/**
 * An item of the important-events feed. Parceling is delegated to ImportantEventParcelablePlease.
 */
@ParcelablePlease
public class ImportantEvent implements Parcelable, Jsonable {

    /** The kind of the item; its value is the list's view type (see EventAdapter). */
    public enum MessageType {
        /**
         * SerializedName maps the JSON strings "0" to "5" to these constants, and each constant's
         * value matches its string.
         */
        @SerializedName("0") VIDEO(0),
        @SerializedName("1") SHORT_MESSAGE(1),
        @SerializedName("2") ARTICLE(2),
        @SerializedName("3") ACTIVITY(3),
        @SerializedName("4") NOTICE(4),
        @SerializedName("5") FX168(5);

        /**
         * The bagger writes ordinal(), not value, so the parcel form depends on declaration order.
         * As declared, ordinal and value are equal.
         */
        private final int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public static class MessageTypeBagger implements ParcelBagger<MessageType> {
        @Override
        public void write(MessageType value, Parcel out, int flags) {
            // A null enum is written as -1.
            out.writeInt(value == null ? -1 : value.ordinal());
        }

        @Override
        public MessageType read(Parcel in) {
            int ordinal = in.readInt();
            // Any negative number reads back as null. 2 gives values()[2], which is ARTICLE.
            return ordinal < 0 ? null : MessageType.values()[ordinal];
        }
    }

    public long id;
    public long createTime;
    public long updateTime;
    public long publishTimeMs;
    public long authorId;
    public String authorName;
    public String title;
    public String subTitle;
    public String introduction;
    public String content;
    public String state;
    public int pv;
    public int uv;
    /**
     * The enum field is parcelled through MessageTypeBagger.
     */
    @Bagger(MessageTypeBagger.class)
    public MessageType messageType;
    public String category;
    public boolean important;
    public boolean top;
    public String referenceType;
    public String referenceDesc;
    public String url;
    public String img;
    public String shareUrl;
    public String shareImg;
    public String comment;
    public String desc;
    public int hitCount;
    public String referenceId;
    public List<Column> columns;
    public List<StrategyTag> tags;
    public Author author;

    public ImportantEvent() {
    }

    @Override
    public String toJson() {
        // A new Gson is created on each call.
        return new Gson().toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The delegate's write and its read in CREATOR must handle the fields in the same order.
        ImportantEventParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<ImportantEvent> CREATOR = new Creator<ImportantEvent>() {
        @Override
        public ImportantEvent createFromParcel(Parcel source) {
            // The public no-arg constructor is needed here, before the delegate fills the fields.
            ImportantEvent target = new ImportantEvent();
            ImportantEventParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public ImportantEvent[] newArray(int size) {
            return new ImportantEvent[size];
        }
    };
}

/*
 * Holds the fields of the activity or page a top message leads to. It parcels them through the
 * TopMessageDetailParcelablePlease helper, which writes and reads the fields. CREATOR first builds
 * an empty instance with the no-argument constructor and then lets the helper fill it, so that
 * constructor is needed. Only title has a getter; the other fields are read directly.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

/**
 * The activity or page a top message leads to. Parceling is delegated to TopMessageDetailParcelablePlease.
 */
@ParcelablePlease
public class TopMessageDetail implements Parcelable {
    public String title;
    public String desc;
    public String img;
    public String shareImg;
    public String galleryImg;
    public String coinPageImg;
    public String coinPageColor;
    public String url;
    public int type;
    public int order;
    public long inReward;
    public long shareReward;
    public long share;
    public boolean published;
    public int status;
    public int position;
    /**
     * Kept as text, unlike id and the reward counts, which are longs.
     */
    public String updateTime;
    public long id;

    public TopMessageDetail() {
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is written by the helper, so this class holds no order of its own to keep.
        TopMessageDetailParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<TopMessageDetail> CREATOR = new Creator<TopMessageDetail>() {
        @Override
        public TopMessageDetail createFromParcel(Parcel source) {
            TopMessageDetail target = new TopMessageDetail();
            // Fills the new instance in place from the parcel; it relies on the helper reading in
            // the same order it writes.
            TopMessageDetailParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public TopMessageDetail[] newArray(int size) {
            return new TopMessageDetail[size];
        }
    };
}

/*
 * Article event that adds no fields to BaseEvent but can be put in a Parcel, and is read from JSON
 * through Gson. writeToParcel and CREATOR both hand the work to ArticleEventParcelablePlease, so
 * the field order is kept in one place and writing and reading stay in step.
 */
package com.nortevio.jd.ui.home.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.hannesdorfmann.parcelableplease.annotation.ParcelablePlease;

@ParcelablePlease
public class ArticleEvent extends BaseEvent implements Parcelable {
    public ArticleEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static ArticleEvent fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, ArticleEvent.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ArticleEventParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<ArticleEvent> CREATOR = new Creator<ArticleEvent>() {
        @Override
        public ArticleEvent createFromParcel(Parcel source) {
            // The empty constructor gives a blank object, which readFromParcel then fills.
            ArticleEvent target = new ArticleEvent();
            ArticleEventParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public ArticleEvent[] newArray(int size) {
            return new ArticleEvent[size];
        }
    };
}

/*
 * Models one strategy-list entry and moves it between Android components as JSON. writeToParcel
 * serializes the whole object with Gson into a single string, and CREATOR parses that string back
 * with Gson, so the two sides stay in step without any per-field code. The enums code and bidType
 * travel as their SerializedName values, so CodeType.STRATEGY goes out as "3".
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.CodeType;

/**
 * An entry of a room's strategy list: an experience or tactics article, or a bid (STRATEGY) with its prices.
 * It travels in a Parcel as its JSON.
 */
public class Strategy implements Parcelable {
    /**
     * Decoded from the server's int through CodeType's SerializedName values; a value Gson cannot
     * match leaves this null.
     */
    public CodeType code;
    public BidType bidType;
    public long id;
    public String username;
    public String nickname;
    public String userImage;
    public String motto;
    public String style;
    public String title;
    public String description;
    public String content;
    public String pureContent;
    public String trader;
    public String direction;
    public String bidNumber;
    public String bidWay;
    /**
     * Prices, positions and stop or target levels are kept as text exactly as received, so nothing
     * is parsed or rounded here.
     */
    public String nowPrice;
    public String positions;
    public String stop;
    public String target;
    public long updateTime;
    public boolean canAsk;

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getMotto() {
        return motto;
    }

    public String getStyle() {
        return style;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getContent() {
        return content;
    }

    public String getPureContent() {
        return pureContent;
    }

    public String getTrader() {
        return trader;
    }

    public String getDirection() {
        return direction;
    }

    public String getBidNumber() {
        return bidNumber;
    }

    public String getBidWay() {
        return bidWay;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public String getPositions() {
        return positions;
    }

    public String getStop() {
        return stop;
    }

    public String getTarget() {
        return target;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isCanAsk() {
        return canAsk;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes out as one JSON string, so every non-transient field is parceled
        // with no extra code here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Strategy> CREATOR = new Creator<Strategy>() {
        @Override
        public Strategy createFromParcel(Parcel source) {
            // Reads the one string writeToParcel wrote; Gson fills fields by name and leaves any
            // field missing from the JSON at its default.
            return new Gson().fromJson(source.readString(), Strategy.class);
        }

        @Override
        public Strategy[] newArray(int size) {
            return new Strategy[size];
        }
    };
}

/*
 * Models one live-room message and moves it through Parcels as JSON. messageType, read through
 * PointType's SerializedName values, says which kind of message this is, and the remaining fields
 * are filled as the server sends them. writeToParcel turns the whole object into one Gson string,
 * including the nested Reply, Answer and image list, and CREATOR parses it back. Point inherits
 * this writer and supplies its own CREATOR.
 */
package com.nortevio.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.PointType;

import java.util.List;

/**
 * A message of a live room: a teacher's point, notice, answered note, article or bid (messageType says which).
 * It travels in a Parcel as its JSON.
 */
public class TeacherZoneAndLive implements ExpertLiveMessage, Parcelable {

    /** The student's message that a REPLY answers; its time comes as text. */
    public static class Reply {
        public String nickname;
        public String content;
        /**
         * Text here, unlike the outer updateTime, which is a long, so this value is kept as
         * received and not parsed.
         */
        public String updateTime;

        public String getNickname() {
            return nickname;
        }

        public String getContent() {
            return content;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * PointType's SerializedName values cover only 0 to 7, so any other code from the server
     * leaves this null.
     */
    public PointType messageType;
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
    public String nowPrice;
    public String positions;
    public String stop;
    public String target;
    public long updateTime;
    public boolean canAsk;
    /**
     * Null when the JSON has no images, because the field has no initializer and Gson does not
     * create an empty list.
     */
    public List<String> contentImages;
    public Answer question;
    /**
     * Null unless the JSON carries a reply object.
     */
    public Reply reply;

    public PointType getMessageType() {
        return messageType;
    }

    public BidType getBidType() {
        return bidType;
    }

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

    public List<String> getContentImages() {
        return contentImages;
    }

    public Answer getQuestion() {
        return question;
    }

    public Reply getReply() {
        return reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson writes the runtime class, so a Point is written with its own type. Reading it back
        // must go through Point.CREATOR, which parses into Point.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<TeacherZoneAndLive> CREATOR = new Creator<TeacherZoneAndLive>() {
        @Override
        public TeacherZoneAndLive createFromParcel(Parcel source) {
            // Parses the single string writeToParcel wrote; Gson returns null for a null string,
            // and then the creator yields null.
            return new Gson().fromJson(source.readString(), TeacherZoneAndLive.class);
        }

        @Override
        public TeacherZoneAndLive[] newArray(int size) {
            return new TeacherZoneAndLive[size];
        }
    };
}

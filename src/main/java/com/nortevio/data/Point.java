package com.nortevio.data;

import android.os.Parcel;

import com.google.gson.Gson;

/**
 * A point pinned on top of a live room (shown on a tinted card).
 */
public class Point extends TeacherZoneAndLive {

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel source) {
            return new Gson().fromJson(source.readString(), Point.class);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };
}

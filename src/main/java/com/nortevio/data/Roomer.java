/*
 * Holds a teacher's profile strings (username, nickname, image URL, motto and style), each read
 * through a getter; no value is checked or defaulted.
 */
package com.nortevio.data;

/**
 * A teacher of a live room.
 */
public class Roomer {
    public String username;
    public String nickname;
    public String imgUrl;
    public String motto;
    public String style;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMotto() {
        return motto;
    }

    public String getStyle() {
        return style;
    }
}

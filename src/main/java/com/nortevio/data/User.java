/*
 * Holds the signed-in user's profile and ids; nickname is the only field with a setter.
 */
package com.nortevio.data;

public class User {
    public String username;
    public String nickname;
    public String imgUrl;
    public String hxid;
    public String phone;
    public int userType;
    public int serverId;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getHXID() {
        return hxid;
    }

    public int getUserType() {
        return userType;
    }

    public int getServerId() {
        return serverId;
    }

    /**
     * True for any non-null, non-empty phone, so a string of spaces still counts as having one.
     */
    public boolean hasPhone() {
        return phone != null && phone.length() > 0;
    }
}

/*
 * A plain message holder with public fields and getters.
 */
package com.nortevio.data;

/**
 * A message of the investment hall, possibly quoting an earlier one.
 */
public class Chat {
    public long id;
    public String username;
    public String nickname;
    public String userImage;
    public String pureContent;
    public long createTime;
    /**
     * Has the same type, so a quoted message can carry a quote of its own, nesting to any depth.
     */
    public Chat quoteChat;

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

    public String getPureContent() {
        return pureContent;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Chat getQuoteChat() {
        return quoteChat;
    }
}

package com.nortevio.data;

/**
 * One side of a note: the asked question, or the teacher's answer (with the teacher's idea and method).
 */
public class Answer {
    public String username;
    public String nickname;
    public String userImage;
    public String content;
    public String idea;
    public String method;
    public long updateTime;
    public boolean canAsk;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getContent() {
        return content;
    }

    public String getIdea() {
        return idea;
    }

    public String getMethod() {
        return method;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}

package com.nortevio.data;

/**
 * A note the user sent to a teacher, with the teacher and, once answered, the answer.
 */
public class MyNote {
    public String content;
    public String userImage;
    public long updateTime;
    public Roomer teacher;
    public Answer answer;

    public String getContent() {
        return content;
    }

    public String getUserImage() {
        return userImage;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public Roomer getTeacher() {
        return teacher;
    }

    public Answer getAnswer() {
        return answer;
    }
}

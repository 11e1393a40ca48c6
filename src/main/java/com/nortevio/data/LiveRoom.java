package com.nortevio.data;

/**
 * A live room the user follows, with the id of its current live record.
 */
public class LiveRoom {
    public long id;
    public long lastRecordId;

    public long getId() {
        return id;
    }

    public long getLastRecordId() {
        return lastRecordId;
    }
}

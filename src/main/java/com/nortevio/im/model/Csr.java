/*
 * Models the service representative and reads and writes it as JSON with Gson; status is the only
 * field with a setter.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

/**
 * The customer's service representative, as the AUTH reply's csrInfo carries it.
 */
public class Csr implements Jsonable {
    private long id;
    private String avatar;
    /**
     * With no SerializedName, Gson matches the names ONLINE and OFFLINE; any other text leaves
     * this null.
     */
    private Status status;

    public enum Status {
        ONLINE, OFFLINE
    }

    public long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static Csr fromJson(String body) {
        return new Gson().fromJson(body, Csr.class);
    }
}

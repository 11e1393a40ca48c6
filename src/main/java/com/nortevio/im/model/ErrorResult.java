/*
 * Reads and writes the error body of a failed packet with Gson. It keeps both code and message but
 * exposes only message.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

/**
 * Body of a packet whose status is not 200.
 */
public class ErrorResult implements Jsonable {
    private int code;
    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static ErrorResult fromJson(String body) {
        // Gson returns null for a null body, so getMessage must not be called on the result
        // unchecked.
        return new Gson().fromJson(body, ErrorResult.class);
    }
}

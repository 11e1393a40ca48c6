/*
 * Authentication request payload; Gson writes the token and the fixed clientType "mobile" as JSON
 * keys named after the fields.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class AuthMessage implements Jsonable {
    private String token;
    private final String clientType;

    public AuthMessage(String token) {
        clientType = "mobile";
        this.token = token;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

/*
 * Generic serializable response envelope holding a return code, a message, session fields and a
 * typed body, rendered to JSON by Gson.
 */
package com.nortevio.trade.model;

import com.google.gson.Gson;

import java.io.Serializable;

public class Result<T> implements Jsonable, Serializable {

    public int ret;
    public String msg;
    public String session;
    public String uname;
    public String ssotoken;
    public T body;

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

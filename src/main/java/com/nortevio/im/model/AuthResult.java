/*
 * Holds the authentication reply, filled by Gson from the JSON keys uid and csrInfo. A key missing
 * from the body leaves its field null, and toJson writes the same two fields back.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class AuthResult implements Jsonable {
    private String uid;

    private Csr csrInfo;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Csr getCsrInfo() {
        return csrInfo;
    }

    public void setCsrInfo(Csr csrInfo) {
        this.csrInfo = csrInfo;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static AuthResult fromJson(String  body) {
        return new Gson().fromJson(body, AuthResult.class);
    }

}

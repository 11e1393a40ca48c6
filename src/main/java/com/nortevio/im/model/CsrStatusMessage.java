/*
 * Carries a CSR status that fromJson reads from the JSON key status; the field has no setter and
 * is filled reflectively by Gson.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class CsrStatusMessage implements Jsonable{
    Csr.Status status;

    public Csr.Status getStatus() {
        return status;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static CsrStatusMessage fromJson(String body) {
        return new Gson().fromJson(body, CsrStatusMessage.class);
    }
}

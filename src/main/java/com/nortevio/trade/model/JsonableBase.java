/*
 * Default toJson that serializes the subclass's fields with a new Gson instance on each call.
 */
package com.nortevio.trade.model;

import com.google.gson.Gson;

public abstract class JsonableBase implements Jsonable {

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

/*
 * Request payload holding one long, first, which Gson writes as {"first": n}; an unset value is
 * written as 0.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class FetchMessage implements Jsonable {

    public long first;

    public long getFirst() {
        return first;
    }

    public void setFirst(long first) {
        this.first = first;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }
}

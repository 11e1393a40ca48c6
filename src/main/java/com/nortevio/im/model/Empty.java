/*
 * A payload with no fields; toJson returns an empty JSON object without using Gson.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;

public class Empty implements Jsonable {

    @Override
    public String toJson() {
        return "{}";
    }
}

/*
 * Wraps live-point text. fromJson stores the raw body as content without parsing it, while toJson
 * wraps it, so a body hi becomes {"content":"hi"}.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class LivePoint implements Jsonable{
    private String content;

    public LivePoint() {

    }

    public LivePoint(String content) {
        this.content = content;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static LivePoint fromJson(String body) {
        return new LivePoint(body);
    }

}

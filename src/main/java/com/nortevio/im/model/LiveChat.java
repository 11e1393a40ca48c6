/*
 * Wraps live-chat text. fromJson stores the raw body as content without parsing it, while toJson
 * wraps it, so a body hi becomes {"content":"hi"}.
 */
package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.Gson;

public class LiveChat implements Jsonable {
    private String content;

    public LiveChat() {
    }

    public LiveChat(String content) {
        this.content = content;
    }

    @Override
    public String toJson() {
        return new Gson().toJson(this);
    }

    public static LiveChat fromJson(String body) {
        return new LiveChat(body);
    }

}

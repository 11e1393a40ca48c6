/*
 * Short message event that adds an image URL and an Author object to BaseEvent and is parsed from
 * JSON with Gson.
 */
package com.nortevio.jd.ui.home.event;

import com.nortevio.data.Author;
import com.google.gson.Gson;

public class ShortMessageEvent extends BaseEvent {
    public String imgUrl;
    public Author author;

    public static ShortMessageEvent fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, ShortMessageEvent.class);
    }
}

/*
 * Event type that adds a link and an image URL to BaseEvent and is parsed from JSON with Gson.
 */
package com.nortevio.jd.ui.home.event;

import com.google.gson.Gson;

public class ActivityEvent extends BaseEvent {

    public String url;
    public String imgUrl;

    public static ActivityEvent fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, ActivityEvent.class);
    }
}

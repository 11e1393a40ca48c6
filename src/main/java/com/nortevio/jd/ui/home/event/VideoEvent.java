/*
 * Video event that adds an image URL to BaseEvent and is parsed from JSON with Gson.
 */
package com.nortevio.jd.ui.home.event;

import com.google.gson.Gson;

public class VideoEvent extends BaseEvent {

    public String imgUrl;

    public static  VideoEvent fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, VideoEvent.class);
    }
}

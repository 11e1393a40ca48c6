/*
 * Event type that adds a comment string to BaseEvent and is parsed from JSON with Gson.
 */
package com.nortevio.jd.ui.home.event;

import com.google.gson.Gson;

public class Fx168Event extends BaseEvent {

    public String comment;

    public static Fx168Event fromJson(String jsonString) {
        return new Gson().fromJson(jsonString, Fx168Event.class);
    }
}

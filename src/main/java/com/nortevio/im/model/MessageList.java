package com.nortevio.im.model;

import com.nortevio.data.Jsonable;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * FETCH_MESSAGE reply: the messages after the requested time.
 */
public class MessageList implements Jsonable {
    @Expose
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }

    @Override
    public String toJson() {
        return Message.gson.toJson(this);
    }

    /**
     * Message's own Gson, so dates and type codes read as in a single message.
     */
    public static MessageList fromJson(String body) {
        return Message.gson.fromJson(body, MessageList.class);
    }
}

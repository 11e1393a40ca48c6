package com.nortevio.im.network;

/**
 * One IM frame as the listeners see it: a header of the concrete packet type followed by a UTF-8
 * JSON body. The parsed body is kept next to the raw text once a listener has read it.
 */
public abstract class Packet<T> {

    protected String body;
    protected T content;

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public T getContent() {
        return content;
    }

    public void setContent(T content) {
        this.content = content;
    }

    /**
     * Pairs a reply with its request; a reply carries the id of the request it answers.
     */
    public abstract String getPacketId();

    /**
     * Heartbeats keep the connection alive and are never paired with a request.
     */
    public abstract boolean isHeartBeatPacket();

    /**
     * Header followed by the body, in the order the factory reads them.
     */
    public abstract byte[] toBytes();
}

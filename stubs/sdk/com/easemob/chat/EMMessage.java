/* Stand-in for the Easemob chat SDK 2.x (com.easemob): one chat message with its body, state and attributes. */
package com.easemob.chat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Keeps a message's state in package fields that the chat manager, conversation and store change
 * directly. receivedCopy builds the receiver's copy inside this process, marked SUCCESS and
 * unread, whereas the real SDK gets the receiver's copy from its server.
 */
public class EMMessage {
    public enum Type { TXT, IMAGE, VOICE, VIDEO, LOCATION, FILE, CMD }

    public enum Direct { SEND, RECEIVE }

    public enum Status { SUCCESS, FAIL, INPROGRESS, CREATE }

    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static final AtomicLong seq = new AtomicLong();

    public Direct direct;
    public Status status = Status.CREATE;
    public int progress;
    public boolean isAcked;
    boolean isDelivered;
    boolean unread;
    boolean listened;
    Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    long msgTime;
    String from;
    String to;
    MessageBody body;
    final Map<String, Object> attributes = new HashMap<String, Object>();

    EMMessage(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
        this.msgTime = System.currentTimeMillis();
        this.msgId = Long.toString(msgTime, 36) + "-" + seq.incrementAndGet();
    }

    /** A new outgoing message from the logged-in user, in state CREATE. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type, Direct.SEND);
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    /** The copy that the receiver gets. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE);
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.from = from;
        copy.to = to;
        copy.chatType = chatType;
        copy.body = body;
        if (body instanceof FileMessageBody) {
            FileMessageBody from = (FileMessageBody) body, to = body instanceof VoiceMessageBody
                    ? new VoiceMessageBody(new java.io.File(from.localUrl), ((VoiceMessageBody) body).getLength())
                    : new ImageMessageBody(new java.io.File(from.localUrl));
            to.remoteUrl = from.remoteUrl;
            to.secret = from.secret;
            if (to instanceof ImageMessageBody) ((ImageMessageBody) to).thumbnailUrl = from.remoteUrl;
            copy.body = to;
        }
        copy.attributes.putAll(attributes);
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Sets the receiver. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isListened() {
        return listened;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, boolean value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object value = attributes.get(key);
        return value == null ? defaultValue : value.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object value = attributes.get(key);
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** The conversation this message belongs to: the peer, or the receiver of a group/room. */
    String conversationId() {
        return direct == Direct.SEND || chatType != ChatType.Chat ? to : from;
    }
}

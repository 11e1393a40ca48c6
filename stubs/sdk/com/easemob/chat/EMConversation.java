/* Stand-in for the Easemob chat SDK 2.x (com.easemob): one conversation, the messages loaded in memory over the
 * user's local message store (paged loading, unread state). */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    private final String username;
    private final String owner;
    private final MessageStore store;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();

    EMConversation(String username, String owner, MessageStore store) {
        this.username = username;
        this.owner = owner;
        this.store = store;
    }

    public String getUserName() {
        return username;
    }

    /** The messages in memory, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return messages;
    }

    /** How many messages the store holds for this conversation. */
    public int getAllMsgCount() {
        return store.list(owner, username).size();
    }

    public synchronized int getMsgCount() {
        return messages.size();
    }

    /** The message at this position in memory; it counts as read from now on. */
    public synchronized EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        message.unread = false;
        return message;
    }

    public synchronized int getUnreadMsgCount() {
        int n = 0;
        for (EMMessage m : messages) if (m.unread) n++;
        return n;
    }

    /** Adds the message in time order unless one with its id is already here. */
    public synchronized void addMessage(EMMessage message) {
        for (EMMessage m : messages) if (m.msgId.equals(message.msgId)) return;
        int i = messages.size();
        while (i > 0 && messages.get(i - 1).msgTime > message.msgTime) i--;
        messages.add(i, message);
    }

    /** Removes the message from memory and from the store. */
    public synchronized void removeMessage(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(msgId)) {
                messages.remove(i);
                break;
            }
        }
        store.delete(owner, msgId);
    }

    /**
     * Loads up to pageSize stored messages older than startMsgId (the newest ones when it is null) in front of
     * those in memory, and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> stored = store.list(owner, username);
        int end = stored.size();
        if (startMsgId != null) {
            end = -1;
            for (int i = 0; i < stored.size(); i++) if (stored.get(i).msgId.equals(startMsgId)) end = i;
            if (end < 0) return new ArrayList<EMMessage>();
        }
        List<EMMessage> page = new ArrayList<EMMessage>();
        for (EMMessage m : stored.subList(Math.max(0, end - pageSize), end)) {
            boolean loaded = false;
            for (EMMessage have : messages) if (have.msgId.equals(m.msgId)) loaded = true;
            if (!loaded) page.add(m);
        }
        messages.addAll(0, page);
        return page;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage m : messages) m.unread = false;
        for (EMMessage m : store.list(owner, username)) m.unread = false;
    }

    synchronized void clear() {
        messages.clear();
    }
}

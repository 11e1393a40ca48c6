/* Stand-in for the Easemob chat SDK 2.x (com.easemob): the SDK's local message database, one per user, kept in memory
 * for the life of the process. Rows are keyed by message id and belong to one conversation. */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MessageStore {
    private static final class Row {
        String conversation;
        EMMessage message;
    }

    private final Map<String, Map<String, Row>> byOwner = new HashMap<String, Map<String, Row>>();

    private Map<String, Row> rows(String owner) {
        Map<String, Row> m = byOwner.get(owner);
        if (m == null) byOwner.put(owner, m = new LinkedHashMap<String, Row>());
        return m;
    }

    /** Inserts, or replaces the row with the same id (moving it to the message's conversation now). */
    synchronized void save(String owner, EMMessage message) {
        Row row = rows(owner).get(message.msgId);
        if (row == null) rows(owner).put(message.msgId, row = new Row());
        row.conversation = message.conversationId();
        row.message = message;
    }

    /** Updates the row with the message's id; inserts it only if none exists. */
    synchronized void update(String owner, EMMessage message) {
        Row row = rows(owner).get(message.msgId);
        if (row == null) save(owner, message);
        else row.message = message;
    }

    synchronized EMMessage find(String owner, String msgId) {
        Row row = rows(owner).get(msgId);
        return row == null ? null : row.message;
    }

    synchronized void delete(String owner, String msgId) {
        rows(owner).remove(msgId);
    }

    synchronized void deleteConversation(String owner, String conversation) {
        for (java.util.Iterator<Row> i = rows(owner).values().iterator(); i.hasNext(); ) {
            if (conversation.equals(i.next().conversation)) i.remove();
        }
    }

    /** The conversation's messages, oldest first. */
    synchronized List<EMMessage> list(String owner, String conversation) {
        List<EMMessage> out = new ArrayList<EMMessage>();
        for (Row row : rows(owner).values()) {
            if (conversation.equals(row.conversation)) out.add(row.message);
        }
        java.util.Collections.sort(out, new java.util.Comparator<EMMessage>() {
            @Override
            public int compare(EMMessage a, EMMessage b) {
                return a.msgTime < b.msgTime ? -1 : (a.msgTime == b.msgTime ? 0 : 1);
            }
        });
        return out;
    }
}

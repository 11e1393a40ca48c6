/* Stand-in for the Easemob chat server, inside the SDK stand-in (com.easemob): accounts with passwords, the
 * attachments that were uploaded, and the messages waiting for a receiver that is not logged in. In memory. */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

class ChatServer {
    static final int ERROR_ILLEGAL_USER_NAME = -1001;
    static final int ERROR_USER_ALREADY_EXISTS = -1015;
    static final int ERROR_INVALID_PASSWORD_USERNAME = -1005;

    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, List<EMMessage>> inboxes = new HashMap<String, List<EMMessage>>();
    final Map<String, byte[]> files = new HashMap<String, byte[]>();

    synchronized void createAccount(String username, String password) throws EaseMobException {
        if (username == null || username.trim().isEmpty() || password == null || password.isEmpty()) {
            throw new EaseMobException(ERROR_ILLEGAL_USER_NAME, "illegal user name or password");
        }
        if (accounts.containsKey(username)) {
            throw new EaseMobException(ERROR_USER_ALREADY_EXISTS, "user already exists");
        }
        accounts.put(username, password);
    }

    synchronized boolean authenticate(String username, String password) {
        return username != null && password != null && password.equals(accounts.get(username));
    }

    /** Keeps the bytes and returns the URL they are served under, with its access secret. */
    synchronized String[] upload(byte[] bytes) {
        String id = UUID.randomUUID().toString();
        files.put(id, bytes);
        return new String[]{"easemob-standin://chatfiles/" + id, UUID.randomUUID().toString()};
    }

    synchronized void queue(String receiver, EMMessage message) {
        List<EMMessage> inbox = inboxes.get(receiver);
        if (inbox == null) inboxes.put(receiver, inbox = new ArrayList<EMMessage>());
        inbox.add(message);
    }

    synchronized List<EMMessage> take(String receiver) {
        List<EMMessage> inbox = inboxes.remove(receiver);
        return inbox == null ? new ArrayList<EMMessage>() : inbox;
    }
}

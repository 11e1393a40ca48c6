/* Stand-in for the Easemob chat SDK 2.x (com.easemob): the chat manager. Accounts live on the in-process chat server
 * (ChatServer); a logged-in user's conversations and messages on the local store (MessageStore). Sending uploads
 * attachments and hands the message to the server, which passes it on to its receiver (or keeps it until the
 * receiver logs in). Blocking work runs on the SDK's own thread; callbacks come from there. */
package com.easemob.chat;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.PathUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Runs the chat manager entirely inside this process, unlike the real SDK, which talks to the
 * Easemob servers over the network. Accounts, uploads and delivery go through an in-memory
 * ChatServer and a per-user MessageStore, on one daemon worker thread. As a result, a message only
 * reaches a receiver logged in on this same process: at once if that user is current, otherwise
 * queued until that user logs in here.
 */
public class EMChatManager {
    static final int ERROR_NOT_LOGGED_IN = -1003;
    static final int ERROR_FILE_NOT_FOUND = -1009;
    static final int ERROR_NO_RECEIVER = -1011;

    private static final EMChatManager instance = new EMChatManager();
    final ChatServer server = new ChatServer();
    final MessageStore store = new MessageStore();
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "easemob-standin");
            t.setDaemon(true);
            return t;
        }
    });
    private final Map<String, EMConversation> conversations = new HashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    private EMChatOptions chatOptions = new EMChatOptions();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return instance;
    }

    String getCurrentUser() {
        return currentUser;
    }

    public EMChatOptions getChatOptions() {
        return chatOptions;
    }

    public void setChatOptions(EMChatOptions options) {
        chatOptions = options;
    }

    /** Blocking: creates the account on the chat server. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        server.createAccount(username, password);
    }

    public void login(final String username, final String password, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                if (!server.authenticate(username, password)) {
                    if (callback != null) callback.onError(ChatServer.ERROR_INVALID_PASSWORD_USERNAME, "invalid user or password");
                    return;
                }
                synchronized (conversations) {
                    conversations.clear();
                }
                currentUser = username;
                Context context = EMChat.getInstance().context;
                if (context != null) PathUtil.getInstance().initDirs(username, context);
                // Connection listeners only ever get onConnected in this stub; the real SDK also
                // calls onDisconnected with an error code when the connection drops or the account
                // logs in elsewhere.
                for (EMConnectionListener l : connectionListeners) l.onConnected();
                if (callback != null) callback.onSuccess();
                for (EMMessage m : server.take(username)) receive(m, true);
            }
        });
    }

    /**
     * unbindDeviceToken is ignored in this stub. The real SDK uses it to decide whether to unbind
     * the device from push notifications on logout.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                currentUser = null;
                synchronized (conversations) {
                    conversations.clear();
                }
                if (callback != null) callback.onSuccess();
            }
        });
    }

    boolean isLoggedIn() {
        return currentUser != null;
    }

    /** The conversation with this peer, created (empty in memory) on first use. */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation c = conversations.get(username);
            if (c == null) conversations.put(username, c = new EMConversation(username, currentUser, store));
            return c;
        }
    }

    /** Stores the message (a new row, or the row with its id). */
    public void saveMessage(EMMessage message) {
        store.save(currentUser, message);
    }

    /** Stores a message made elsewhere; with addToConversation it is also put into its loaded conversation. */
    public void importMessage(EMMessage message, boolean addToConversation) {
        store.save(currentUser, message);
        if (addToConversation) getConversation(message.conversationId()).addMessage(message);
    }

    /** Empties the conversation in memory and in the store. */
    public boolean clearConversation(String username) {
        getConversation(username).clear();
        store.deleteConversation(currentUser, username);
        return true;
    }

    /** Tells the sender that the message was read; the sender's stored copy is marked acked. */
    public void ackMessageRead(String from, String msgId) throws EaseMobException {
        // Sets the flags on both stored copies directly and posts no EventReadAck. In the real SDK
        // the ack travels to the sender's device, whose listeners then get EventReadAck.
        if (currentUser == null) throw new EaseMobException(ERROR_NOT_LOGGED_IN, "not logged in");
        EMMessage mine = store.find(currentUser, msgId);
        if (mine != null) mine.unread = false;
        EMMessage sent = store.find(from, msgId);
        if (sent != null) sent.isAcked = true;
    }

    /** Marks a received voice message as listened to, in memory and in the store. */
    public void setMessageListened(EMMessage message) {
        message.listened = true;
        if (currentUser != null) store.update(currentUser, message);
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    public void registerEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.put(listener, EnumSet.allOf(EMNotifierEvent.Event.class));
        }
    }

    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, EnumSet.copyOf(Arrays.asList(events)));
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /**
     * Sends on the SDK thread: INPROGRESS, the attachment uploaded with progress, then handed to the server:
     * SUCCESS; FAIL when not logged in, without a receiver or when the attachment is missing.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        message.status = EMMessage.Status.INPROGRESS;
        message.progress = 0;
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String user = currentUser;
                if (user == null) {
                    fail(message, callback, ERROR_NOT_LOGGED_IN, "not logged in");
                    return;
                }
                if (message.to == null || message.to.isEmpty()) {
                    fail(message, callback, ERROR_NO_RECEIVER, "no receiver");
                    return;
                }
                message.from = user;
                if (message.body instanceof FileMessageBody) {
                    FileMessageBody body = (FileMessageBody) message.body;
                    byte[] bytes;
                    try {
                        bytes = read(new File(body.localUrl), message, callback);
                    } catch (IOException e) {
                        fail(message, callback, ERROR_FILE_NOT_FOUND, "file not found: " + body.localUrl);
                        return;
                    }
                    String[] url = server.upload(bytes);
                    body.remoteUrl = url[0];
                    body.secret = url[1];
                    if (body instanceof ImageMessageBody) ((ImageMessageBody) body).thumbnailUrl = url[0];
                }
                message.progress = 100;
                message.status = EMMessage.Status.SUCCESS;
                store.update(user, message);
                deliver(message.receivedCopy());
                if (callback != null) callback.onSuccess();
            }
        });
    }

    private void fail(EMMessage message, EMCallBack callback, int code, String error) {
        message.status = EMMessage.Status.FAIL;
        if (currentUser != null) store.update(currentUser, message);
        if (callback != null) callback.onError(code, error);
    }

    private static byte[] read(File file, EMMessage message, EMCallBack callback) throws IOException {
        long size = file.length();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                message.progress = size == 0 ? 100 : (int) (out.size() * 100 / size);
                if (callback != null) callback.onProgress(message.progress, null);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    /** The server's hand-over: to the logged-in receiver now, otherwise when that receiver logs in. */
    private void deliver(EMMessage copy) {
        // No EventDeliveryAck is ever posted back to the sender here. The real SDK can report
        // delivery to the sender's listeners that way.
        if (copy.to.equals(currentUser)) receive(copy, false);
        else server.queue(copy.to, copy);
    }

    /** A message arriving for the logged-in user: attachments fetched, stored, then announced. */
    private void receive(EMMessage message, boolean offline) {
        if (message.body instanceof CmdMessageBody) {
            EMChat.getInstance().post(new EMNotifierEvent(EMNotifierEvent.Event.EventNewCMDMessage, message));
            return;
        }
        if (message.body instanceof FileMessageBody) {
            FileMessageBody body = (FileMessageBody) message.body;
            String id = body.remoteUrl.substring(body.remoteUrl.lastIndexOf('/') + 1);
            File dir = message.type == EMMessage.Type.VOICE ? PathUtil.getInstance().getVoicePath() : PathUtil.getInstance().getImagePath();
            File local = new File(dir, id);
            try {
                FileOutputStream out = new FileOutputStream(local);
                try {
                    out.write(server.files.get(id));
                } finally {
                    out.close();
                }
                body.localUrl = local.getAbsolutePath();
            } catch (IOException e) {
                message.status = EMMessage.Status.FAIL;
            }
            if (body.downloadCallback != null) body.downloadCallback.onSuccess();
        }
        store.save(currentUser, message);
        synchronized (conversations) {
            EMConversation c = conversations.get(message.conversationId());
            if (c != null) c.addMessage(message);
        }
        EMChat.getInstance().post(new EMNotifierEvent(
                offline ? EMNotifierEvent.Event.EventOfflineMessage : EMNotifierEvent.Event.EventNewMessage, message));
    }

    /** Hands an event to the listeners registered for its kind. */
    void dispatch(EMNotifierEvent event) {
        List<EMEventListener> targets = new java.util.ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> e : eventListeners.entrySet()) {
                if (e.getValue().contains(event.getEvent())) targets.add(e.getKey());
            }
        }
        for (EMEventListener l : targets) l.onEvent(event);
    }
}

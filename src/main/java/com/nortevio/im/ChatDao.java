/*
 * Stores chat messages in a local ActiveAndroid table and tells registered observers about each
 * change. Reads go through getSelectFrom, which limits rows to the signed-in user's rows plus rows
 * with no owner. Writes stamp or match that owner, then pass the message or list, with an
 * OperationType, to ChatObservable. ChatObservable calls every ChatObserver, and
 * ChatObserver.onChanged routes the call to onSave, onUpdate, onDelete, onBatchSave or onClear.
 * init must run before any query, because the owner is read through the context. Messages are
 * matched by clientId, or by exact createdAt in milliseconds when clientId is null.
 */
package com.nortevio.im;

import android.content.Context;
import android.database.Observable;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.nortevio.data.User;
import com.nortevio.im.model.Message;
import com.nortevio.tools.UserHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Process-wide singleton from getInstance; the Context given to init is kept for the object's
 * lifetime and shared by every caller.
 */
public class ChatDao {
    private static final String TAG = "ChatDao";

    /**
     * volatile so the double-checked locking in getInstance never hands out a ChatDao that another
     * thread is still constructing.
     */
    private static volatile ChatDao chatDao;

    /**
     * Set only by init; getCurrentUserId reads the user through it, so every owner-filtered query
     * and write needs init first.
     */
    private Context context;
    private ChatObservable observable = new ChatObservable();

    public void init(Context context) {
        this.context = context;
    }

    public static ChatDao getInstance() {
        if (chatDao == null) {
            synchronized (ChatDao.class) {
                if (chatDao == null) {
                    chatDao = new ChatDao();
                }
            }
        }
        return chatDao;
    }

    /**
     * 当前用户id
     */
    private String getCurrentUserId() {
        User user = UserHelper.getInstance(context).getUser();
        // Falls back to "" when there is no user or the username is empty, so the owner filters
        // then match only rows whose username is '' or null.
        return user != null && !TextUtils.isEmpty(user.getUsername()) ? user.getUsername() : "";
    }

    /**
     * 根据clientId拿到一条消息
     */
    public Message getMessageByClientId(String clientId){
        Log.i(TAG, "-----getMessageByClientId: clientId:" + clientId);
        // executeSingle gives the first matching row or null, so callers must handle a missing
        // message.
        return getSelectFrom().and("clientId = ?", clientId).executeSingle();
    }

    /**
     * 根据发送者和时间拿到一条消息
     */
    public Message getMessage(String fromId, Date createdAt) {
        Log.i(TAG, "-----getMessage: fromId:" + fromId + ", createdAt:" + createdAt.getTime());
        // createdAt is compared as epoch milliseconds, so the row must match to the exact
        // millisecond; a null createdAt throws before the query runs.
        return getSelectFrom().and("fromId = ?", fromId).and("createdAt = "+createdAt.getTime()).executeSingle();
    }

    public List<Message> getLatestList(int limit) {
        // Newest first: with limit 20 and 50 stored rows for the owner, the 20 latest come back,
        // with the latest at index 0.
        return getSelectFrom().orderBy("createdAt DESC").limit(limit).execute();
    }


    public List<Message> getListEarlierTo(Date earliest, int limit) {
        Log.i(TAG, "-----getListEarlierTo");
        // Pages backwards: given the createdAt of the oldest loaded message, say 1000, it returns
        // up to limit rows strictly older than 1000, newest first, so the boundary message is not
        // returned twice.
        return getSelectFrom().orderBy("createdAt DESC").and("createdAt < " + earliest.getTime()).limit(limit).execute();
    }

    /**
     * 获得投资着不是自己的最新一条消息的时间
     */
    public long getLatestCsrMessageTime(){
        Log.i(TAG, "-----getLatestCsrMessageTime");
        // Both customer-side types are skipped, so the newest remaining row of any other type
        // decides the result; 0 means the owner's rows hold no such message.
        Message message = getSelectFrom().and("type <> ? and type <> ?", Message.MessageType.CUSTOMER_TEXT.getValue(), Message.MessageType.CUSTOMER_VOIP.getValue())
                .orderBy("createdAt DESC").limit(1).executeSingle();

        return message == null ? 0 : message.getCreatedAt().getTime();
    }


    public boolean exists(Message message) {
        // With a clientId the match is limited to the current owner; without one, any row with the
        // same createdAt millisecond counts, whatever its owner.
        return message.getClientId() != null ? getSelectFrom().and("clientId = ?", message.getClientId()).exists() : new Select().from(Message.class).and("createdAt = " + message.getCreatedAt().getTime()).exists();
    }

    public void saveOrUpdate(Message message) {
        // Stamps the current user as owner before saving, so the row is visible to getSelectFrom
        // and can be matched by update; observers are always notified.
        message.setUsername(getCurrentUserId());
        saveOrUpdate(message, true);
    }

    /**
     * 清理正在发送的数据
     */
    public void clearDataOfSending(){
        // Removes SENDING rows of every owner, not only the current user's; ChatProxy runs it once
        // when it is built.
        new Delete().from(Message.class).where("sendStatus = ?", Message.SendStatus.SENDING.getValue()).execute();
    }

    /**
     * Three paths: a message with a database id is rewritten by save(); one without an id that
     * matches a stored row goes through update(); anything else is inserted. For example, a reply
     * carrying the same clientId as a message saved earlier as SENDING, but no id, updates that
     * row instead of adding a second one.
     */
    private void saveOrUpdate(Message message, boolean isNotify) {
        OperationType type;
        if (message.getId() != null) {
            Log.i(TAG, "-----UPDATE");
            type = OperationType.UPDATE;
            message.save();

        } else {
            if (exists(message)) {
                Log.i(TAG, "-----UPDATE");
                type = OperationType.UPDATE;
                // The Message object gains no id here, so the UPDATE notification carries an
                // object whose getId() is still null.
                update(message);
            } else {
                Log.i(TAG, "-----SAVE");
                type = OperationType.SAVE;
                message.save();
            }
        }

        if (isNotify) {
            notifyItemDataChanged(message, type);
        }
    }

    private void update(Message message) {
        // Only these four columns change, and sendStatus is set to SUCCESS whatever the message
        // carries. The row is found by clientId among the current user's rows and rows with no owner.
        new Update(Message.class).set("content = ?, length = ?, sendStatus = ?, type = ?", message.getContent(), message.getLength(), Message.SendStatus.SUCCESS.getValue(), message.getType().getValue()).where("clientId = ? and (username = ? or username = '' or username is null)", message.getClientId(), getCurrentUserId()).execute();
    }

    private From getSelectFrom() {
        // Owner filter shared by every read: for user alice it matches username alice, '' or null,
        // so messages saved without an owner show for whoever is signed in.
        return new Select().from(Message.class).where("(username = ? or username = '' or username is null)", getCurrentUserId());
    }

    public void batchSave(List<Message> messageList) {
        Log.i(TAG, "-----batchSave");
        List<Message> messages = new ArrayList<>();

        // One transaction for the whole list; if a save throws, endTransaction runs without the
        // success mark, the batch rolls back, and the exception skips the notification.
        ActiveAndroid.beginTransaction();
        try {
            for (Message message : messageList) {
                // Messages already stored are skipped and left out of the notified list.
                if(!exists(message)) {
                    //发给我的分为两类：
                    //1）机器人发给我的，系统发给我的，csr发给我的，图片，属于csr话题
                    //2）其他人或群发给我的，属于群聊话题
                    //所以自己是接收者的属于自己，接收者为空的属于群聊
                    if(message.getType() == Message.MessageType.BROADCAST || message.getType() == Message.MessageType.CSR_TEXT || message.getType() == Message.MessageType.CSR_VOIP || message.getType() == Message.MessageType.IMAGE) {
                        // For example, a CSR_TEXT with toId u1 is saved under u1, while a message
                        // of another type from u2 is saved under u2; a null id leaves whatever
                        // username the message already carries.
                        if (message.getToId() != null) {
                            message.setUsername(message.getToId());
                        }
                    } else {
                        if (message.getFromId() != null) {
                            message.setUsername(message.getFromId());
                        }
                    }
                    message.save();
                    messages.add(message);
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

        // Fires even when every message was a duplicate, in which case the list is empty.
        notifyDataChanged(messages, OperationType.BATCH_SAVE);
    }

    public void delete(Message message) {
        Log.i(TAG, "-----delete");
        // A row with an id is deleted by id; otherwise the row is removed by clientId among the
        // owner's rows, after exists() finds a match.
        if (message.getId() != null) {
            message.delete();

        } else {
            if (exists(message)) {
                new Delete().from(Message.class).where("clientId = ? and (username = ? or username = '' or username is null)", message.getClientId(), getCurrentUserId()).execute();
            }
        }

        // Observers get DELETE whether or not a row was actually removed.
        notifyItemDataChanged(message, OperationType.DELETE);
    }

    public void clear() {
        Log.i(TAG, "-----clear");
        // Deletes every owner's messages, not just the current user's; observers get CLEAR with a
        // null payload.
        new Delete().from(Message.class).execute();

        notifyDataChanged(null, OperationType.CLEAR);
    }

    public void registerObserver(ChatObserver chatObserver) {
        observable.registerObserver(chatObserver);
    }

    public void unregisterObserver(ChatObserver chatObserver) {
        observable.unregisterObserver(chatObserver);
    }

    public void clearObserver() {
        observable.clear();
    }

    private void notifyItemDataChanged(Message message, OperationType type) {
        observable.notifyChanged(message, type);
    }

    private void notifyDataChanged(List<Message> messageList, OperationType type) {
        observable.notifyChanged(messageList, type);
    }

    private enum OperationType {
        SAVE, DELETE, UPDATE, BATCH_SAVE, CLEAR
    }


    /**
     * Android's Observable keeps the observer list in mObservers; registering null or the same
     * observer twice throws.
     */
    private class ChatObservable extends Observable<ChatObserver> {

        public void notifyChanged(Object object, OperationType type) {
            // Observers run while the list lock is held, on the thread that made the change.
            synchronized (mObservers) {
                // since onChanged() is implemented by the app, it could do anything, including
                // removing itself from {@link mObservers} - and that could cause problems if
                // an iterator is used on the ArrayList {@link mObservers}.
                // to avoid such problems, just march thru the list in the reverse order.
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onChanged(object, type);
                }
            }
        }

        public void clear() {
            synchronized(mObservers) {
                mObservers.clear();
            }
        }
    }

    public static abstract class ChatObserver {

        /**
         * The payload type follows from OperationType: a Message for SAVE, DELETE and UPDATE, a
         * List for BATCH_SAVE, and null for CLEAR. The casts below rely on ChatDao pairing them
         * that way.
         */
        public final void onChanged(Object object, OperationType type) {
            switch (type) {
                case SAVE:
                    onSave((Message) object);
                    break;
                case DELETE:
                    onDelete((Message) object);
                    break;
                case UPDATE:
                    onUpdate((Message) object);
                    break;
                case BATCH_SAVE:
                    onBatchSave((List<Message>) object);
                    break;
                case CLEAR:
                    onClear();
                    break;
            }
        }

        public abstract void onSave(Message message);

        public abstract void onDelete(Message message);

        public abstract void onUpdate(Message message);

        /**
         * Only the single-message callbacks are abstract, so observers that ignore batch loads and
         * clears need not override these empty hooks.
         */
        public void onBatchSave(List<Message> messages){}

        public void onClear(){}
    }
}

/*
 * Stand-in for the Umeng feedback SDK's Conversation (com.umeng.fb.model). Plain stand-in: replies are kept
 * in the app's SharedPreferences; sync() delivers the pending user replies (marks them sent) and, with no
 * Umeng server behind it, never receives a developer reply.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.SyncListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each load builds a fresh list from the stored JSON, and every change rewrites the whole list, so
 * of two loaded copies the last to save wins.
 */
public class Conversation {
    private static final String PREFS = "umeng_feedback_conversation";
    private final SharedPreferences prefs;
    private final List<Reply> replies = new ArrayList<>();

    private Conversation(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static Conversation load(Context context) {
        Conversation c = new Conversation(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        try {
            JSONArray array = new JSONArray(c.prefs.getString("replies", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // A malformed entry ends reading: earlier replies stay loaded, later ones are
                // dropped.
                c.replies.add(new Reply(o.getString("content"), o.getString("type"), o.getString("status"), o.getLong("created_at")));
            }
        } catch (JSONException ignored) {
        }
        return c;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content, Reply.TYPE_USER_REPLY, Reply.STATUS_NOT_SENT, System.currentTimeMillis()));
        save();
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>();
        for (Reply r : replies) {
            if (Reply.TYPE_USER_REPLY.equals(r.type) && !Reply.STATUS_SENT.equals(r.status)) {
                r.status = Reply.STATUS_SENT;
                sent.add(r);
            }
        }
        save();
        if (listener != null) {
            listener.onSendUserReply(sent);
            listener.onReceiveDevReply(new ArrayList<Reply>());
        }
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (Reply r : replies) {
                array.put(new JSONObject().put("content", r.content).put("type", r.type)
                        .put("status", r.status).put("created_at", r.created_at));
            }
        } catch (JSONException ignored) {
        }
        prefs.edit().putString("replies", array.toString()).apply();
    }
}

/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb): hands out the device's one
 * feedback conversation. Plain stand-in: there is no Umeng server, the conversation is kept on the device.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {
    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        return Conversation.load(context);
    }
}

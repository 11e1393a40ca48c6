/*
 * Shows one Umeng feedback conversation in a list. The locally stored replies appear at once and
 * are then synced with the server. Each send and each sync result that brings replies redraws the
 * whole list from conversation.getReplyList(). Sending adds the reply locally, shows it as
 * sending, and syncs; the shared syncListener redraws when the server returns developer replies or
 * confirms sent ones.
 */
package com.nortevio.jd.ui.me.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.base.BaseActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * 意见反馈: the user's feedback conversation (Umeng feedback). Opened from the Me tab and by a
 * feedback push; each sent reply is shown with its state.
 */
public class FeedbackActivity extends BaseActivity {

    private EditText contentET;
    private ArrayAdapter<String> adapter;
    private Conversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitle();
        contentET = (EditText) findViewById(R.id.et_feedback_content);
        // Each row uses item_feedback_reply, with its text put into tv_feedback_reply.
        adapter = new ArrayAdapter<>(this, R.layout.item_feedback_reply, R.id.tv_feedback_reply);
        ((ListView) findViewById(R.id.lv_feedback)).setAdapter(adapter);
        findViewById(R.id.btn_feedback_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSendClick();
            }
        });
        // This default conversation is used for every send and sync on this screen.
        conversation = new FeedbackAgent(this).getDefaultConversation();
        // Local replies are shown before the sync, so the list is filled while the server answers.
        showReplies();
        conversation.sync(syncListener);
    }

    private void initTitle() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.feedback_title);
        ImageView left = (ImageView) findViewById(R.id.iv_left_action);
        left.setImageResource(R.drawable.ic_action_previous_item);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void onSendClick() {
        // Trimmed first, so input made only of spaces counts as empty and nothing is sent.
        String content = contentET.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        contentET.setText("");
        hideSoftKeyboard();
        conversation.addUserReply(content);
        // Redrawn right away, so the new reply shows with the sending text until a sync marks it
        // sent.
        showReplies();
        conversation.sync(syncListener);
    }

    private final SyncListener syncListener = new SyncListener() {
        @Override
        public void onReceiveDevReply(List<Reply> replies) {
            // A null or empty result brings nothing new, so the list is left as it is.
            if (replies != null && !replies.isEmpty()) {
                showReplies();
            }
        }

        @Override
        public void onSendUserReply(List<Reply> replies) {
            if (replies != null && !replies.isEmpty()) {
                showReplies();
                // The toast shows only when the sync reports at least one sent reply.
                Toast.makeText(FeedbackActivity.this, R.string.feedback_sent, Toast.LENGTH_SHORT).show();
            }
        }
    };

    private void showReplies() {
        // Rebuilt from scratch each time, so no reply is listed twice.
        adapter.clear();
        for (Reply reply : conversation.getReplyList()) {
            // Developer replies use one format string. User replies pick the sent or sending
            // string by status; any status other than STATUS_SENT shows as sending.
            if (Reply.TYPE_DEV_REPLY.equals(reply.type)) {
                adapter.add(getString(R.string.feedback_dev_reply, reply.content));
            } else {
                adapter.add(getString(Reply.STATUS_SENT.equals(reply.status)
                        ? R.string.feedback_user_sent : R.string.feedback_user_sending, reply.content));
            }
        }
    }
}

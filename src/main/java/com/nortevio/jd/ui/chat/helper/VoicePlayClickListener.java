/*
 * Click handler for one voice message bubble. The static isPlaying and currentPlayListener,
 * together with the ChatActivity presenter's playMsgId, track the single voice playing across all
 * bubbles. A click while something plays first stops it, and ends there if it was the same
 * message. Otherwise the local file plays through MediaPlayer with the icon animated.
 * stopPlayVoice runs on completion, on error or from the next click; it restores the icon,
 * releases the player, clears the shared state and refreshes the adapter. The Activity passed in
 * must be a ChatActivity.
 */
package com.nortevio.jd.ui.chat.helper;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.widgets.ToastUtil;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

import java.io.File;

/**
 * Plays a voice message on click, or stops it when it is the one playing. Only one plays at a time
 * (currentPlayListener). A received voice is marked listened and read-acked when first played.
 */
public class VoicePlayClickListener implements View.OnClickListener {
    public static boolean isPlaying = false;
    /**
     * Points at the listener whose player is running, so a click on any bubble can stop it; null
     * when nothing plays.
     */
    public static VoicePlayClickListener currentPlayListener = null;

    private final EMMessage message;
    private final VoiceMessageBody voiceBody;
    private final ImageView voiceIconView;
    private final ImageView iv_read_status;
    private final BaseAdapter adapter;
    private final Activity activity;
    private final String username;
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;

    public VoicePlayClickListener(EMMessage message, ImageView voiceIconView, ImageView iv_read_status,
                                  BaseAdapter adapter, Activity activity, String username) {
        this.message = message;
        this.voiceBody = (VoiceMessageBody) message.getBody();
        this.voiceIconView = voiceIconView;
        this.iv_read_status = iv_read_status;
        this.adapter = adapter;
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        if (isPlaying) {
            // The comparison is made before stopping because stopPlayVoice clears playMsgId; a
            // second click on the playing bubble therefore only stops it.
            boolean same = message.getMsgId().equals(((ChatActivity) activity).chatPresenter.playMsgId);
            currentPlayListener.stopPlayVoice();
            if (same) {
                return;
            }
        }
        String path = voiceBody.getLocalUrl();
        // A voice whose file is not yet downloaded or has been removed only shows a toast.
        if (path == null || !new File(path).exists()) {
            ToastUtil.showToast(activity, R.string.voice_file_missing);
            return;
        }
        playVoice(path);
    }

    private void playVoice(String filePath) {
        ((ChatActivity) activity).chatPresenter.playMsgId = message.getMsgId();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            // isPlaying and currentPlayListener are set only after prepare succeeds. An earlier
            // failure lands in the catch, where stopPlayVoice still releases the player and clears
            // playMsgId.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayVoice();
                }
            });
            isPlaying = true;
            currentPlayListener = this;
            mediaPlayer.start();
            showAnimation();
            // Received voices are marked listened once, which hides the unread dot. One-to-one
            // chats also get a single read ack; isAcked is set before the call, so an ack that
            // throws is not retried.
            if (message.direct == EMMessage.Direct.RECEIVE) {
                if (!message.isListened()) {
                    EMChatManager.getInstance().setMessageListened(message);
                    if (iv_read_status != null) {
                        iv_read_status.setVisibility(View.INVISIBLE);
                    }
                }
                if (!message.isAcked && message.getChatType() == EMMessage.ChatType.Chat) {
                    message.isAcked = true;
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayVoice();
        }
    }

    private void showAnimation() {
        // The animation starts only if the resource inflated to an AnimationDrawable.
        voiceIconView.setImageResource(message.direct == EMMessage.Direct.RECEIVE ? R.anim.voice_from_play : R.anim.voice_to_play);
        if (voiceIconView.getDrawable() instanceof AnimationDrawable) {
            voiceAnimation = (AnimationDrawable) voiceIconView.getDrawable();
            voiceAnimation.start();
        }
    }

    public void stopPlayVoice() {
        if (voiceAnimation != null) {
            voiceAnimation.stop();
        }
        voiceIconView.setImageResource(message.direct == EMMessage.Direct.RECEIVE
                ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
        // The null check keeps a second stopPlayVoice call, or one made before a player exists,
        // from touching a released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
        currentPlayListener = null;
        ((ChatActivity) activity).chatPresenter.playMsgId = null;
        adapter.notifyDataSetChanged();
    }
}

/*
 * Fills a chat ListView with the messages of one EMConversation. Each row gets one of six layouts
 * chosen by message type (text, image or voice) and by direction (sent or received). A holder
 * subclass then binds the timestamp, avatar, content and send or download state. The messages
 * array is a snapshot that is replaced only by the main-thread Handler. Callers therefore ask for
 * refresh, refreshSelectLast or refreshSeekTo rather than changing the array themselves. A sent
 * message with a status other than INPROGRESS, FAIL or SUCCESS is sent during binding. SDK
 * callbacks change views only through runOnUiThread. Image upload progress is polled by Timers
 * kept per message id in the timers map.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortevio.im.ChatUtils;
import com.nortevio.im.model.Csr;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.helper.LoadImageTask;
import com.nortevio.jd.ui.chat.helper.VoicePlayClickListener;
import com.nortevio.jd.ui.chat.presenter.ChatPresenter;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.jd.ui.chat.ui.ContextMenu;
import com.nortevio.jd.ui.chat.ui.ShowBigImage;
import com.nortevio.jd.ui.chat.utils.ImageCache;
import com.nortevio.jd.ui.chat.utils.ImageUtils;
import com.nortevio.jd.ui.chat.utils.SmileUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.widgets.CustomDialog;
import com.nortevio.widgets.ToastUtil;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.joda.time.DateTime;

/**
 * Adapter of message list
 *
 */
public class ChatAdapter extends BaseAdapter {
    private static final String TAG = "ChatAdapter";
    /**
     * Set as the receipt on every message sent through sendMsgInBackground or sendPictureMessage.
     */
    private String mycsr;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds the same object as context, cast to Activity. Several methods cast it further to
     * ChatActivity to reach chatPresenter and getListView.
     */
    private Activity activity;

    /**
     * These view-type values run from 0 to 5. ListView requires each type to be below
     * getViewTypeCount, which is 6, because it uses the type to index its recycled views.
     */
    private static final int MESSAGE_TYPE_RECV_TXT = 1;
    private static final int MESSAGE_TYPE_SENT_TXT = 0;
    private static final int MESSAGE_TYPE_SENT_IMAGE = 2;
    private static final int MESSAGE_TYPE_RECV_IMAGE = 3;
    private static final int MESSAGE_TYPE_SENT_VOICE = 4;
    private static final int MESSAGE_TYPE_RECV_VOICE = 5;
    /**
     * IMAGE_DIR is passed as the remote directory when a sent image has no local file. VOICE_DIR
     * is not used by this adapter.
     */
    public static final String VOICE_DIR = "chat/audio/";
    public static final String IMAGE_DIR = "chat/image/";

    private EMConversation conversation;
    /**
     * Stays null until the Handler's first refresh runs. getCount and getItem treat null as an
     * empty list.
     */
    EMMessage[] messages = null;

    /**
     * Maps a message id to the Timer polling that message's upload. The map is a Hashtable, so
     * adding and removing entries is synchronized across the Timer and UI threads. Entries are
     * removed when the upload succeeds or fails, or when an ImageViewHolder is rebound.
     */
    private Map<String, Timer> timers = new Hashtable<String, Timer>();

    /**
     * The constructor throws ClassCastException unless context is an Activity. The conversation is
     * looked up by a fixed name, and the username argument is not stored.
     */
    public ChatAdapter(Context context, String username, String mycsr) {
        this.mycsr = mycsr;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        activity = (Activity) context;
        this.conversation = EMChatManager.getInstance().getConversation("my_service_name");
    }

    /**
     * The row position doubles as the id, so ids shift whenever the list is refreshed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return (messages == null) ? 0 : messages.length;
    }

    /**
     * Six layouts, one for each MESSAGE_TYPE constant.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Works from type and direction. For example, a received IMAGE message gives 3 and a sent
     * VOICE message gives 4. A message of any other type, or a position with no message, gives -1.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);

        // The value -1 is left for unsupported messages. getView checks for it and returns a blank
        // view instead of inflating a layout.
        int res = -1;
        if (message != null) {
            if (message.getType() == EMMessage.Type.TXT) {
                res = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_TXT : MESSAGE_TYPE_SENT_TXT;
            } else if (message.getType() == EMMessage.Type.IMAGE) {
                res = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_IMAGE : MESSAGE_TYPE_SENT_IMAGE;
            } else if (message.getType() == EMMessage.Type.VOICE) {
                res = message.direct == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_VOICE : MESSAGE_TYPE_SENT_VOICE;
            }
        }

        return res;
    }

    /**
     * Both directions of a type share one holder class, because their layouts use the same view
     * ids. A type of -1 gives null, but getView returns before calling this in that case.
     */
    public BaseChatItemViewHolder onCreateViewHolder(int position, View convertView) {
        BaseChatItemViewHolder viewHolder = null;
        switch (getItemViewType(position)) {
            case MESSAGE_TYPE_RECV_TXT:
                viewHolder = new TextViewHolder(convertView);
                break;
            case MESSAGE_TYPE_SENT_TXT:
                viewHolder = new TextViewHolder(convertView);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                viewHolder = new ImageViewHolder(convertView);
                break;
            case MESSAGE_TYPE_RECV_IMAGE:
                viewHolder = new ImageViewHolder(convertView);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                viewHolder = new VoiceViewHolder(convertView);
                break;
            case MESSAGE_TYPE_RECV_VOICE:
                viewHolder = new VoiceViewHolder(convertView);
                break;
        }
        return viewHolder;
    }

    /**
     * Each case inflates the sent or received layout for that type. An unsupported type returns
     * null, which getView never reaches.
     */
    private View createViewByMessage(int position) {
        View view = null;
        switch (getItemViewType(position)) {
            case MESSAGE_TYPE_RECV_TXT:
                view = inflater.inflate(R.layout.chat_list_text_item_in, null);
                break;
            case MESSAGE_TYPE_SENT_TXT:
                view = inflater.inflate(R.layout.chat_list_text_item_out, null);
                break;
            case MESSAGE_TYPE_SENT_IMAGE:
                view = inflater.inflate(R.layout.chat_list_item_image_send, null);
                break;
            case MESSAGE_TYPE_RECV_IMAGE:
                view = inflater.inflate(R.layout.chat_list_item_image_receive, null);
                break;
            case MESSAGE_TYPE_SENT_VOICE:
                view = inflater.inflate(R.layout.chat_list_item_voice_send, null);
                break;
            case MESSAGE_TYPE_RECV_VOICE:
                view = inflater.inflate(R.layout.chat_list_item_voice_receive, null);
                break;
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EMMessage message = getItem(position);
        // An unsupported message gets a fresh, untagged View. The holder path below would
        // otherwise cast a null tag or a null view.
        if (getItemViewType(position) < 0) {
            return new View(context);
        }
        BaseChatItemViewHolder viewHolder;
        // ListView passes back only a convertView built for the same view type. The holder stored
        // in the tag therefore always matches this message's type.
        if (convertView == null) {
            convertView = createViewByMessage(position);
            viewHolder = onCreateViewHolder(position, convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses its holder and is rebound to the new message below.
            viewHolder = (BaseChatItemViewHolder) convertView.getTag();
        }
        onBindViewHolder(viewHolder, message, position);
        return convertView;
    }

    /**
     * Dispatches on the message type alone. Direction is handled inside each holder's bind.
     */
    public void onBindViewHolder(BaseChatItemViewHolder viewHolder, EMMessage message, int position) {
        switch (message.getType()) {
            case VOICE:
                bindVoiceView(viewHolder, message, position);
                break;
            case IMAGE:
                bindImageView(viewHolder, message, position);
                break;
            // Every type other than VOICE and IMAGE goes to the text holder. getView has already
            // rejected types that are not TXT, IMAGE or VOICE.
            default:
                bindTextView(viewHolder, message, position);
                break;
        }
    }

    private void bindVoiceView(final BaseChatItemViewHolder viewHolder, final EMMessage message,
                               final int position) {
        VoiceViewHolder holder = (VoiceViewHolder) viewHolder;
        holder.bind(message, position);
    }

    /**
     * Row holder for voice messages. It shows the length, the play button and its animation, the
     * unread marker, and the progress bar for downloads and sends.
     */
    public class VoiceViewHolder extends BaseChatItemViewHolder {
        @BindView(R.id.iv_voice)
        public ImageView voiceButton;
        @BindView(R.id.tv_length)
        public TextView lengthText;
        @BindView(R.id.iv_unread_voice)
        public ImageView readStatus;
        @BindView(R.id.pb_sending)
        public ProgressBar progressBar;

        public VoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Starts with the shared timestamp, avatar and status-icon binding, then fills in the
         * voice-specific views.
         */
        public void bind(final EMMessage message, final int position) {
            super.bind(message, position, context);
            VoiceMessageBody voiceBody = (VoiceMessageBody) message.getBody();

            // The length is shown with a trailing quote, so 7 becomes 7". A length of 0 or less
            // hides the text with INVISIBLE, which keeps its space in the layout.
            int len = voiceBody.getLength();
            if (len > 0) {
                lengthText.setText(len + "\"");
                lengthText.setVisibility(View.VISIBLE);
            } else {
                lengthText.setVisibility(View.INVISIBLE);
            }
            // A new listener is attached on each bind. Because rows are recycled, the button must
            // always point at the message currently shown.
            voiceButton.setOnClickListener(new VoicePlayClickListener(message, voiceButton, readStatus, ChatAdapter.this, activity, "my_service_name"));
            // The animation runs only when the presenter's playMsgId equals this message's id and
            // the static isPlaying flag is set. Every other row gets the static icon, so a
            // recycled row does not keep animating for another message.
            if (((ChatActivity) activity).chatPresenter.playMsgId != null
                    && ((ChatActivity) activity).chatPresenter.playMsgId.equals(message.getMsgId()) && VoicePlayClickListener.isPlaying) {
                AnimationDrawable voiceAnimation;
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    voiceButton.setImageResource(R.anim.voice_from_play);
                } else {
                    voiceButton.setImageResource(R.anim.voice_to_play);
                }
                // The cast assumes the R.anim resource set just above inflates to an
                // AnimationDrawable.
                voiceAnimation = (AnimationDrawable) voiceButton.getDrawable();
                voiceAnimation.start();
            } else {
                if (message.direct == EMMessage.Direct.RECEIVE) {
                    voiceButton.setImageResource(R.drawable.chatfrom_voice_playing);
                } else {
                    voiceButton.setImageResource(R.drawable.chatto_voice_playing);
                }
            }

            // Received voice messages only track their download and then return. This keeps them
            // out of the send-status switch below.
            if (message.direct == EMMessage.Direct.RECEIVE) {
                if (message.isListened()) {
                }
                EMLog.d(TAG, "it is receive msg");
                // While the download is INPROGRESS, the bar is shown and a download callback is
                // registered on the message body. On success the bar is hidden and the list is
                // rebound, so this row is redrawn with the message's new status.
                if (message.status == EMMessage.Status.INPROGRESS) {
                    progressBar.setVisibility(View.VISIBLE);
                    EMLog.d(TAG, "!!!! back receive");
                    ((FileMessageBody) message.getBody()).setDownloadCallback(new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            // The views are changed only inside runOnUiThread.
                            activity.runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    notifyDataSetChanged();
                                }
                            });

                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            // A failed download only hides the bar. The list is not rebound.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                        }
                    });
                } else {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                return;
            }
            // until here, it's send message
            switch (message.status) {
                // For sent messages, INPROGRESS shows the bar, FAIL shows the tappable status
                // icon, and SUCCESS hides both.
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    iv_message_status.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    iv_message_status.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    iv_message_status.setVisibility(View.GONE);
                    break;
                // Any status not listed above starts the send from within binding. The outcome
                // then reaches the row through updateSendedView.
                default:
                    sendMsgInBackground(message, this);
                    break;
            }
        }
    }

    private void bindTextView(BaseChatItemViewHolder viewHolder, EMMessage message, int position) {
        TextViewHolder holder = (TextViewHolder) viewHolder;
        holder.bind(message, position);
    }

    public class TextViewHolder extends BaseChatItemViewHolder {
        @BindView(R.id.tv_message_content)
        public TextView messageText;
        @BindView(R.id.pb_sending)
        public ProgressBar sendingProgressBar;

        public TextViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs the shared binding first, then sets the message text and the send-state views.
         */
        public void bind(final EMMessage message, final int position) {
            super.bind(message, position, context);
            TextMessageBody txtBody = (TextMessageBody) message.getBody();
            // The text is passed through SmileUtils.getSmiledText and set as SPANNABLE, which
            // keeps the spans it returns.
            Spannable span = SmileUtils.getSmiledText(context, txtBody.getMessage());
            messageText.setText(span, TextView.BufferType.SPANNABLE);

            messageText.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Opens ContextMenu for a result with REQUEST_CODE_CONTEXT_MENU, passing the row
                    // position and the TXT type ordinal.
                    activity.startActivityForResult(
                            (new Intent(activity, ContextMenu.class))
                                    .putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal()),
                            ChatPresenter.REQUEST_CODE_CONTEXT_MENU);
                    // Returning true consumes the long press, so no ordinary click fires after it.
                    return true;
                }
            });

            // A null status leaves the indicators hidden and skips the status switch. A non-TXT
            // message routed here by onBindViewHolder's default also stops at this point.
            if (message.status == null || message.getType() != EMMessage.Type.TXT) {
                iv_message_status.setVisibility(View.GONE);
                sendingProgressBar.setVisibility(View.GONE);
                return;
            }
            // The status icon is hidden first, so only the FAIL case below shows it.
            iv_message_status.setVisibility(View.GONE);
            switch (message.status) {
                case INPROGRESS:
                    sendingProgressBar.setVisibility(View.VISIBLE);
                    break;
                case FAIL:
                    sendingProgressBar.setVisibility(View.GONE);
                    iv_message_status.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    sendingProgressBar.setVisibility(View.GONE);
                    break;
                // Any status not listed above triggers the send from here, as in the voice holder.
                default:
                    sendMsgInBackground(message, this);
                    break;
            }
        }
    }

    private void bindImageView(final BaseChatItemViewHolder viewHolder, final EMMessage message,
                               final int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        holder.bind(message, position);
    }

    /**
     * Row holder for image messages. It covers download progress for received images, and for sent
     * images the upload percentage, a polling timer and the failure icon.
     */
    public class ImageViewHolder extends BaseChatItemViewHolder {
        @BindView(R.id.iv_received_image)
        ImageView imageView;
        @BindView(R.id.iv_received_tv)
        TextView iv_received_tv;
        @BindView(R.id.pb_sending)
        ProgressBar progressBar;
        /**
         * The Timer this holder started for the message it currently shows. The tick callback
         * compares against it to ignore ticks that belong to an earlier binding.
         */
        private Timer uploadTimer;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Runs the shared binding, stops this holder's previous poller, then splits on direction:
         * received rows show download state, and sent rows show upload state.
         */
        public void bind(final EMMessage message, int position) {
            super.bind(message, position, context);
            // A recycled holder may still own a timer from the message it showed before. That
            // timer is cancelled and its map entry is removed here. The earlier message can then
            // start a new poller when it is bound again.
            if (uploadTimer != null) {
                uploadTimer.cancel();
                // The entry is removed by value through the map's values view, since the holder no
                // longer knows which message id the timer was stored under.
                timers.values().remove(uploadTimer);
                uploadTimer = null;
            }
            // received messages
            if (message.direct == EMMessage.Direct.RECEIVE) {
                // A received image that is still downloading shows the default image, and
                // showDownloadImageProgress tracks its progress.
                if (message.status == EMMessage.Status.INPROGRESS) {
                    imageView.setImageResource(R.drawable.default_image);
                    showDownloadImageProgress(message, this);
                } else {
                    progressBar.setVisibility(View.GONE);
                    iv_received_tv.setVisibility(View.GONE);
                    ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
                    // The thumbnail and full image are shown only when the body has a local URL.
                    // Otherwise the image view keeps whatever it already shows.
                    if (imgBody.getLocalUrl() != null) {
                        String remotePath = imgBody.getRemoteUrl();
                        String filePath = ImageUtils.getImagePath(remotePath);
                        String thumbRemoteUrl = imgBody.getThumbnailUrl();
                        // When there is no thumbnail URL, the full remote URL is used as the
                        // thumbnail source. For example, an empty thumbnail URL with a non-empty
                        // remote URL derives thumbnailPath from the remote URL.
                        if (TextUtils.isEmpty(thumbRemoteUrl) && !TextUtils.isEmpty(remotePath))
                            thumbRemoteUrl = remotePath;
                        String thumbnailPath = ImageUtils.getThumbnailImagePath(thumbRemoteUrl);
                        showImageView(thumbnailPath, imageView, filePath, imgBody.getRemoteUrl(), message);
                    }
                }
                return;
            }

            // send messages
            ImageMessageBody imgBody = (ImageMessageBody) message.getBody();
            // A sent image is displayed from its local file path.
            String filePath = imgBody.getLocalUrl();
            // When the local file exists, remoteDir is null because nothing needs to be fetched.
            // Otherwise IMAGE_DIR is passed as the remote directory.
            if (filePath != null && new File(filePath).exists()) {
                showImageView(ImageUtils.getThumbnailImagePath(filePath), imageView, filePath, null, message);
            } else {
                showImageView(ImageUtils.getThumbnailImagePath(filePath), imageView, filePath, IMAGE_DIR, message);
            }
            // Same status mapping as the other holders, plus the percentage text. The default case
            // starts the picture upload.
            switch (message.status) {
                case INPROGRESS:
                    iv_message_status.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    iv_received_tv.setVisibility(View.VISIBLE);
                    // A poller is created only when no timer is registered for this message id. If
                    // another holder already polls it, this holder's uploadTimer stays null and it
                    // receives no ticks.
                    if (!timers.containsKey(message.getMsgId())) {
                        final Timer timer = new Timer();
                        timers.put(message.getMsgId(), timer);
                        uploadTimer = timer;
                        // Ticks start immediately and repeat every 500 ms on the Timer's own
                        // thread. Each tick therefore posts its work to the UI thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Drops any tick that was already queued after this holder
                                        // was rebound. Without this check, the views of a
                                        // different message would be overwritten.
                                        if (uploadTimer != timer) {
                                            return;
                                        }
                                        progressBar.setVisibility(View.VISIBLE);
                                        iv_received_tv.setVisibility(View.VISIBLE);
                                        // Shows the message's current progress, so a progress of
                                        // 42 reads 42%.
                                        iv_received_tv.setText(message.progress + "%");
                                        // Once the status is SUCCESS or FAIL, the timer is
                                        // cancelled and its entry removed. This stops the polling
                                        // and lets the message be polled again later if it is
                                        // resent.
                                        if (message.status == EMMessage.Status.SUCCESS) {
                                            progressBar.setVisibility(View.GONE);
                                            iv_received_tv.setVisibility(View.GONE);
                                            timer.cancel();
                                            timers.remove(message.getMsgId());
                                        } else if (message.status == EMMessage.Status.FAIL) {
                                            // On failure, the progress views are hidden, the
                                            // tappable status icon is shown and a send_fail toast
                                            // is displayed.
                                            progressBar.setVisibility(View.GONE);
                                            iv_received_tv.setVisibility(View.GONE);
                                            iv_message_status.setVisibility(View.VISIBLE);
                                            ToastUtil.showToast(activity, activity.getString(R.string.send_fail));
                                            timer.cancel();
                                            timers.remove(message.getMsgId());
                                        }
                                    }
                                });
                            }
                        }, 0, 500);
                    }
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    iv_received_tv.setVisibility(View.GONE);
                    iv_message_status.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    iv_received_tv.setVisibility(View.GONE);
                    iv_message_status.setVisibility(View.GONE);
                    break;
                // A status outside INPROGRESS, FAIL and SUCCESS starts the upload through
                // sendPictureMessage.
                default:
                    sendPictureMessage(message, this);
                    break;
            }
        }
    }

    /**
     * Queues at most one pending list refresh. Repeated calls made before the Handler runs are
     * merged into a single rebuild.
     */
    public void refresh() {
        if (handler.hasMessages(HANDLER_MESSAGE_REFRESH_LIST)) {
            return;
        }
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST);
        handler.sendMessage(msg);
    }

    /**
     * Values of Message.what that the Handler below dispatches on.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_SELECT_LAST = 1;
    private static final int HANDLER_MESSAGE_SEEK_TO = 2;

    /**
     * Created with the no-argument Handler constructor, so it runs on the Looper of the thread
     * that builds the adapter. messages is written only inside this Handler.
     */
    Handler handler = new Handler() {
        // Rebuilds the array from the conversation and then notifies the ListView, which calls
        // getView again for the visible rows.
        private void refreshList() {
            messages = conversation.getAllMessages().toArray(
                    new EMMessage[conversation.getAllMessages().size()]);
            // fetch every message from the conversation once
            for (int i = 0; i < messages.length; i++) {
                conversation.getMessage(i);
            }
            notifyDataSetChanged();
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                // Selects the last row. refreshSelectLast sends a refresh first, and the Handler
                // processes messages in the order they were sent, so messages already holds the
                // new snapshot here.
                case HANDLER_MESSAGE_SELECT_LAST:
                    if (activity instanceof ChatActivity) {
                        // An empty list is skipped, because setSelection(-1) would not name a real
                        // row.
                        if (messages.length > 0) {
                            ((ChatActivity) activity).getListView().setSelection(messages.length - 1);
                        }
                    }
                    break;
                case HANDLER_MESSAGE_SEEK_TO:
                    // The target row arrives in arg1, as set by refreshSeekTo.
                    int position = message.arg1;
                    if (activity instanceof ChatActivity) {
                        ((ChatActivity) activity).getListView().setSelection(position);
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public void refreshSelectLast() {
        // refresh the list before moving the selection
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        // Unlike refresh, this always enqueues a refresh even when one is pending. The selection
        // then uses the new length, so with 10 messages row 9 is selected.
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_SELECT_LAST));
    }

    public void refreshSeekTo(int position) {
        // refresh the list before moving the selection
        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
        // The position travels in arg1 and is handled after the refresh that was queued before it.
        Message msg = handler.obtainMessage(HANDLER_MESSAGE_SEEK_TO);
        msg.arg1 = position;
        handler.sendMessage(msg);
    }

    @Override
    public EMMessage getItem(int position) {
        // Returns null for a null array or a position at or beyond the end. A negative position
        // still indexes the array and throws.
        return (messages != null && position < messages.length) ? messages[position] : null;
    }

    /**
     * Shows the download progress of a received image.
     *
     * @param message
     * @param holder
     */
    private void showDownloadImageProgress(final EMMessage message, final ImageViewHolder holder) {
        // Makes the percentage text visible and registers a download callback on the message body.
        // Progress updates set the text, and success hides it and rebinds the list. An error
        // leaves the views as they are.
        EMLog.d(TAG, "!!! show download image progress");
        FileMessageBody msgbody = (FileMessageBody) message.getBody();
        // The null check guards the percentage text before it is made visible. The callbacks below
        // use the same view without this check.
        if (holder.iv_received_tv != null) {
            holder.iv_received_tv.setVisibility(View.VISIBLE);
        }
        msgbody.setDownloadCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // On success, the list is rebound and the message is no longer INPROGRESS.
                        // The row then takes the thumbnail branch of ImageViewHolder.bind.
                        if (message.getType() == EMMessage.Type.IMAGE) {
                            holder.iv_received_tv.setVisibility(View.GONE);
                            holder.imageView.setVisibility(View.VISIBLE);
                        }
                        notifyDataSetChanged();
                    }
                });
            }

            // The String parameter here shadows the outer message, but this callback is empty, so
            // nothing reads it.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(final int progress, String status) {
                // Here the name message refers to the outer EMMessage, so only image downloads
                // update the percentage text.
                if (message.getType() == EMMessage.Type.IMAGE) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_received_tv.setText(progress + "%");
                        }
                    });
                }

            }
        });
    }

    /**
     * 发送消息
     *
     * @param message
     */
    public void sendMsgInBackground(final EMMessage message, final BaseChatItemViewHolder holder) {
        // Only text and image holders get an immediate progress state here. A voice holder is left
        // unchanged until the list is rebound.
        if (holder instanceof TextViewHolder) {
            ((TextViewHolder) holder).iv_message_status.setVisibility(View.GONE);
            ((TextViewHolder) holder).sendingProgressBar.setVisibility(View.VISIBLE);
        }
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).iv_message_status.setVisibility(View.GONE);
            ((ImageViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
        }

        // The receipt is set to mycsr before handing the message to EMChatManager for sending.
        message.setReceipt(mycsr);
        // send message
        EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

            // Success and error are handled the same way. updateSendedView reads the status that
            // the SDK left on the message and rebinds the list.
            @Override
            public void onSuccess() {
                updateSendedView(message, holder);
            }

            @Override
            public void onError(int code, String error) {
                updateSendedView(message, holder);
            }

            @Override
            public void onProgress(int progress, String status) {
            }

        });
    }

    /**
     * load image into image view
     *
     * @param thumbernailPath
     * @param iv
     */
    private boolean showImageView(final String thumbernailPath, final ImageView iv, final String localFullSizePath,
                                  String remoteDir, final EMMessage message) {
        // On a cache hit, the cached thumbnail is shown and a click handler is attached that opens
        // ShowBigImage. On a miss, LoadImageTask receives the paths, the chat type, the view and
        // the message. Both paths return true.
        EMLog.d("###", "local = " + localFullSizePath + " remote: " + remoteDir);
        // first check if the thumbnail image already loaded into cache
        Bitmap bitmap = ImageCache.getInstance().get(thumbernailPath);
        // The click handler below is attached only when the thumbnail is already cached.
        if (bitmap != null) {
            // thumbnail image is already loaded, reuse the drawable
            iv.setImageBitmap(bitmap);
            iv.setClickable(true);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    EMLog.d(TAG, "image view on click");
                    Intent intent = new Intent(activity, ShowBigImage.class);
                    File file = new File(localFullSizePath);
                    // When the full-size file exists locally, its file Uri is passed to
                    // ShowBigImage. Otherwise the body's secret and remoteDir are passed instead.
                    if (file.exists()) {
                        Uri uri = Uri.fromFile(file);
                        intent.putExtra("uri", uri);
                        EMLog.d(TAG, "here need to check why download everytime");
                    } else {
                        // the local full size image does not exist yet
                        ImageMessageBody body = (ImageMessageBody) message.getBody();
                        intent.putExtra("secret", body.getSecret());
                        intent.putExtra("remotepath", remoteDir);
                    }
                    // A read acknowledgement is sent only for a received message that is not yet
                    // acked and is not in a group chat or chat room.
                    if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                            && message.getChatType() != EMMessage.ChatType.GroupChat
                            && message.getChatType() != EMMessage.ChatType.ChatRoom) {
                        try {
                            // isAcked is set only after ackMessageRead returns. If it throws, the
                            // exception is printed, the message stays unacked, and the image still
                            // opens.
                            EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                            message.isAcked = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    activity.startActivity(intent);
                }
            });

            return true;
        } else {
            // On a cache miss, everything LoadImageTask needs is passed in the same order as its
            // arguments. This includes the remote directory and the message.
            new LoadImageTask().execute(thumbernailPath, localFullSizePath, remoteDir, message.getChatType(), iv, activity,
                    message);
            return true;
        }
    }

    /**
     * 图片 发送
     *
     * @param message
     */
    private void sendPictureMessage(final EMMessage message, final ImageViewHolder holder) {
        // Shows 0% and the progress bar, sets the receipt, and sends the image. The callbacks
        // update this holder directly rather than rebinding the list.
        try {
            holder.iv_message_status.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.iv_received_tv.setVisibility(View.VISIBLE);
            holder.iv_received_tv.setText("0%");
            System.currentTimeMillis();
            message.setReceipt(mycsr);
            // The success, error and progress callbacks each post their view changes through
            // runOnUiThread.
            EMChatManager.getInstance().sendMessage(message, new EMCallBack() {

                @Override
                public void onSuccess() {
                    Log.d(TAG, "send image message successfully");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.iv_received_tv.setVisibility(View.GONE);
                        }
                    });
                }

                // A failed upload hides the progress views, shows the tappable status icon and
                // displays a send_fail toast.
                @Override
                public void onError(int code, String error) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.progressBar.setVisibility(View.GONE);
                            holder.iv_received_tv.setVisibility(View.GONE);
                            holder.iv_message_status.setVisibility(View.VISIBLE);
                            ToastUtil.showToast(activity, activity.getString(R.string.send_fail));
                        }
                    });
                }

                // The callback's percentage is written straight into the text. A progress of 55
                // shows 55%.
                @Override
                public void onProgress(final int progress, String status) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            holder.iv_received_tv.setText(progress + "%");
                        }
                    });
                }
            });
        } catch (Exception e) {
            // An exception thrown while starting the send is only printed. The row keeps the 0%
            // progress state set above.
            e.printStackTrace();
        }
    }

    /**
     * Always runs on the UI thread. It shows a send_fail toast when the status is FAIL and then
     * rebinds every visible row, so each holder picks up the message's final status.
     */
    private void updateSendedView(final EMMessage message, final BaseChatItemViewHolder holder) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EMLog.d(TAG, "message status : " + message.status);
                // SUCCESS needs no extra step beyond the rebind below.
                if (message.status == EMMessage.Status.SUCCESS) {
                } else if (message.status == EMMessage.Status.FAIL) {
                    ToastUtil.showToast(activity, activity.getString(R.string.send_fail));
                }

                notifyDataSetChanged();

            }
        });
    }

    /**
     * resend
     *
     * @param position
     */
    public void showResendAlertDialog(final int position) {
        // Asks for confirmation before resending the message at this row position. OK dismisses
        // the dialog and hands the position to the ChatActivity presenter, while Cancel only
        // dismisses.
        new CustomDialog(context, CustomDialog.SYSTEM_NORMAL_TYPE)
                .setTitleText(R.string.confirm_resend)
                .setAlertDialogConfirmButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the resend starts.
                        dialog.dismiss();
                        ((ChatActivity) activity).chatPresenter.resendMessage(position);
                    }
                })
                .setAlertDialogCancelButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Base holder shared by every row type. It holds the timestamp, avatar and status-icon views
     * that all six layouts contain.
     */
    public class BaseChatItemViewHolder {
        /**
         * ButterKnife binds the annotated fields into this holder from the row view. Each subclass
         * constructor then calls ButterKnife.bind again on the same view.
         */
        public BaseChatItemViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.timestamp)
        TextView timestampText;
        @BindView(R.id.iv_avatar)
        ImageView avatar;
        @BindView(R.id.iv_message_status)
        ImageView iv_message_status;

        /**
         * Sets the timestamp using the pattern "YYYY-MM-dd HH:mm ", followed by the message's
         * string attribute, or an empty string when that attribute is absent. It then loads the
         * avatar and, for sent messages only, makes the status icon open the resend dialog.
         */
        public void bind(final EMMessage message, final int position, Context context) {
            // The attribute value is appended as plain text after the formatted time.
            timestampText.setText(new DateTime(message.getMsgTime()).toString("YYYY-MM-dd HH:mm ") + message.getStringAttribute("my_service_name_key", ""));

            // Sent rows show the current user's image from UserHelper. Received rows show the Csr
            // avatar when ChatUtils returns one.
            if (message.direct == EMMessage.Direct.SEND) {
                // The current user's image URL comes from UserHelper. Picasso shows the
                // me_default_avatar placeholder while the image loads.
                String url = UserHelper.getInstance(context).getUser().getImgUrl();
                // When the URL is empty, nothing is loaded and the avatar view keeps whatever
                // image it already had.
                if (!TextUtils.isEmpty(url)) {
                    Picasso.with(avatar.getContext())
                            .load(Uri.parse(url))
                            .placeholder(R.drawable.me_default_avatar)
                            .into(avatar);
                }
            } else {
                // A null Csr or an empty avatar URL leaves the view unchanged, just as the
                // empty-URL case does for sent rows.
                Csr csr = ChatUtils.getCsr(context);
                if (csr != null) {
                    String url = csr.getAvatar();
                    if (!TextUtils.isEmpty(url)) {
                        Picasso.with(avatar.getContext())
                                .load(Uri.parse(url))
                                .placeholder(R.drawable.me_default_avatar)
                                .into(avatar);
                    }
                }
            }
            // if it's send message
            if (message.direct == EMMessage.Direct.SEND) {
                // show send message status
                iv_message_status.setOnClickListener(new View.OnClickListener() {

                    // The listener is set only on sent rows. The status icon is visible only after
                    // a FAIL status, so in practice a tap resends a failed message.
                    @Override
                    public void onClick(View v) {
                        // TXT, VOICE and IMAGE all open the same resend dialog for this position.
                        // Any other type ignores the tap.
                        if (message.getType() == EMMessage.Type.TXT)
                            showResendAlertDialog(position);
                        else if (message.getType() == EMMessage.Type.VOICE)
                            showResendAlertDialog(position);
                        else if (message.getType() == EMMessage.Type.IMAGE)
                            showResendAlertDialog(position);
                    }
                });


            }
        }
    }

}

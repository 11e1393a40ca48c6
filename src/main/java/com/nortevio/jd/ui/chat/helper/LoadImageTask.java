/*
 * AsyncTask that decodes a chat image's thumbnail off the UI thread. On the UI thread it then
 * shows the thumbnail, caches it under its thumbnail path and makes the ImageView open
 * ShowBigImage. The seven execute arguments must come in this order: thumbnail path, full-size
 * path, remote URL, chat type, ImageView, Activity, message. doInBackground stores them in fields
 * that onPostExecute and the click listener read later.
 */
package com.nortevio.jd.ui.chat.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.chat.ui.ShowBigImage;
import com.nortevio.jd.ui.chat.utils.ImageCache;
import com.nortevio.jd.ui.chat.utils.ImageUtils;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;

import java.io.File;

/**
 * Loads a chat image's thumbnail off the UI thread: params are the thumbnail path, the full-size path, the remote
 * URL (or null), the chat type, the ImageView, the Activity and the message. The thumbnail comes from its own file,
 * else from the full-size file; it is cached and a click opens ShowBigImage.
 */
public class LoadImageTask extends AsyncTask<Object, Void, Bitmap> {
    private static final int THUMB_SIZE = 120;
    private ImageView iv;
    private String thumbnailPath;
    private String localFullSizePath;
    private String remotePath;
    private EMMessage.ChatType chatType;
    private Activity activity;
    private EMMessage message;

    @Override
    protected Bitmap doInBackground(Object... args) {
        thumbnailPath = (String) args[0];
        localFullSizePath = (String) args[1];
        remotePath = (String) args[2];
        chatType = (EMMessage.ChatType) args[3];
        iv = (ImageView) args[4];
        activity = (Activity) args[5];
        message = (EMMessage) args[6];
        // Both decodes target 120 by 120; a missing thumbnail file yields null and falls back to
        // the full-size file.
        Bitmap bitmap = ImageUtils.decodeScaledBitmap(thumbnailPath, THUMB_SIZE, THUMB_SIZE);
        if (bitmap == null) {
            bitmap = ImageUtils.decodeScaledBitmap(localFullSizePath, THUMB_SIZE, THUMB_SIZE);
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With neither file usable, the placeholder is shown, nothing is cached and no click
        // listener is attached.
        if (bitmap == null) {
            iv.setImageResource(R.drawable.default_image);
            return;
        }
        iv.setImageBitmap(bitmap);
        ImageCache.getInstance().put(thumbnailPath, bitmap);
        iv.setClickable(true);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, ShowBigImage.class);
                // The full-size file is checked at click time, so a file that arrived after
                // loading opens directly; otherwise ShowBigImage gets the secret and the remote
                // path.
                File file = new File(localFullSizePath);
                if (file.exists()) {
                    intent.putExtra("uri", Uri.fromFile(file));
                } else {
                    intent.putExtra("secret", ((ImageMessageBody) message.getBody()).getSecret());
                    intent.putExtra("remotepath", remotePath);
                }
                // Only a received, unacked one-to-one message is acked. If the ack throws, isAcked
                // stays false so a later click retries, and the viewer opens either way.
                if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                        && chatType == EMMessage.ChatType.Chat) {
                    try {
                        EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                        message.isAcked = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                activity.startActivity(intent);
            }
        });
    }
}

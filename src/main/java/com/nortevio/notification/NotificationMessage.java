package com.nortevio.notification;

import android.app.Notification;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.nortevio.data.GetuiMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * One push to show, built from a Getui payload or an Easemob chat message. Fields and their
 * parcel order are those of NotificationMessageParcelablePlease.
 */
public class NotificationMessage implements Parcelable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger((int) (System.currentTimeMillis() / 1000 % 100000) * 100);

    public String title;
    public String text;
    public NotificationType type;
    public String ticker;
    public boolean play_sound;
    public boolean play_lights;
    public boolean play_vibrate;
    /** The page to open: the trading-plan URL for MASTER_DATA, else the raw payload. */
    public String uMessage;
    public String sid;
    public int id;
    public String klineType;
    public int contentId;
    public int detailId;
    public String sound;

    public NotificationMessage() {
        id = NEXT_ID.incrementAndGet();
    }

    /**
     * Reads the Getui JSON payload {display_type, body{title, text, ticker, sound, play_*},
     * extra{dataType, id, sid, ...}}; a play_* flag is on only when it is the string "true".
     */
    public static NotificationMessage fromGetuiMessage(String payload) throws JSONException {
        JSONObject root = new JSONObject(payload);
        JSONObject body = root.optJSONObject("body");
        JSONObject extra = root.optJSONObject("extra");
        if (body == null) {
            body = new JSONObject();
        }
        if (extra == null) {
            extra = new JSONObject();
        }
        NotificationMessage message = new NotificationMessage();
        message.title = body.optString("title", null);
        message.text = body.optString("text", null);
        message.ticker = body.optString("ticker", null);
        message.sound = body.optString("sound", null);
        message.play_sound = "true".equals(body.optString("play_sound"));
        message.play_vibrate = "true".equals(body.optString("play_vibrate"));
        message.play_lights = "true".equals(body.optString("play_lights"));
        message.type = NotificationType.fromValue(extra.optInt("dataType"));
        message.sid = extra.optString("sid", null);
        message.contentId = extra.optInt("id");
        message.detailId = extra.optInt("detailId");
        message.klineType = extra.optString("klineType", null);
        message.uMessage = message.type == NotificationType.MASTER_DATA
                ? MasterStringHelper.getMasterUrl(new Gson().fromJson(payload, GetuiMessage.class))
                : payload;
        return message;
    }

    /** A customer-service chat message: the agent's name as title, the text (or its kind). */
    public static NotificationMessage fromEMMessage(EMMessage emMessage) {
        NotificationMessage message = new NotificationMessage();
        message.type = NotificationType.EASE_CHAT_MESSAGE;
        message.title = emMessage.getStringAttribute("my_service_name_key", "客服");
        if (emMessage.getType() == EMMessage.Type.TXT) {
            message.text = ((TextMessageBody) emMessage.getBody()).getMessage();
        } else if (emMessage.getType() == EMMessage.Type.IMAGE) {
            message.text = "[图片]";
        } else if (emMessage.getType() == EMMessage.Type.VOICE) {
            message.text = "[语音]";
        } else {
            message.text = "[消息]";
        }
        message.ticker = message.title + ": " + message.text;
        message.play_sound = true;
        message.play_vibrate = true;
        return message;
    }

    /** System defaults for the effects that are on; a named sound replaces the default sound. */
    public int getDefaults() {
        int defaults = 0;
        if (play_sound && (sound == null || sound.length() == 0)) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (play_vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        if (play_lights) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }
        return defaults;
    }

    public boolean getAutoCancel() {
        return true;
    }

    /** The sound as a raw resource of the app, e.g. android.resource://pkg/raw/ding. */
    public Uri getSound(String packageName) {
        return Uri.parse("android.resource://" + packageName + "/raw/" + sound);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        NotificationMessageParcelablePlease.writeToParcel(this, dest, flags);
    }

    public static final Creator<NotificationMessage> CREATOR = new Creator<NotificationMessage>() {
        @Override
        public NotificationMessage createFromParcel(Parcel source) {
            NotificationMessage target = new NotificationMessage();
            NotificationMessageParcelablePlease.readFromParcel(target, source);
            return target;
        }

        @Override
        public NotificationMessage[] newArray(int size) {
            return new NotificationMessage[size];
        }
    };
}

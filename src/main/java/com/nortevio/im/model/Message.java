/*
 * Defines the chat message, which is both a row of the ActiveAndroid table messages and a JSON
 * payload. One shared Gson handles JSON: only @Expose fields are read or written, so username and
 * sendStatus stay local. MessageType travels as its integer code, and dates are read from numbers.
 * Nested enums give message kinds and sending states, each with an integer code and a fromValue
 * lookup with a fallback. Two TypeSerializer classes convert those enums to Integer values for
 * ActiveAndroid.
 */
package com.nortevio.im.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.serializer.TypeSerializer;
import com.nortevio.data.Jsonable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.Expose;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.UUID;

@Table(name = "messages")
public class Message extends Model implements Jsonable {

    // Serialization
    private static final JsonDeserializer<Date> dateJsonDeserializer = new JsonDeserializer<Date>() {
        @Override
        public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            return json == null ? null : new Date(json.getAsLong());
        }
    };
    /**
     * Reads an integer code: 4 becomes BROADCAST, and an unlisted code such as 5 becomes UNKNOWN.
     */
    private static final JsonDeserializer<MessageType> messageTypeJsonDeserializer = new JsonDeserializer<MessageType>() {
        @Override
        public MessageType deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
            return json == null ? null : MessageType.fromValue(json.getAsInt());
        }
    };
    /**
     * Writes the enum's integer code, not its name; for example, CSR_TEXT is written as 33.
     */
    private static final JsonSerializer<MessageType> messageTypeJsonSerializer = new JsonSerializer<MessageType>() {
        @Override
        public JsonElement serialize(final MessageType src, final Type typeOfSrc, final JsonSerializationContext context) {
            return src == null ? null : new JsonPrimitive(src.getValue());
        }
    };
    public static final Gson gson = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date.class, dateJsonDeserializer)
            .registerTypeAdapter(MessageType.class, messageTypeJsonSerializer)
            .registerTypeAdapter(MessageType.class, messageTypeJsonDeserializer)
            .create();
    @Column
    @Expose
    private String content;
    @Column(index = true)
    @Expose
    private String fromId;
    @Column(index = true)
    @Expose
    private String toId;
    /**
     * Defaults to the time the object is constructed.
     */
    @Column(index = true)
    @Expose
    private Date createdAt = new Date();
    @Column
    @Expose
    private MessageType type;
    @Column
    @Expose
    private int length;
    @Column(index = true)
    private String username;
    /**
     * Each new instance starts with a fresh random UUID string.
     */
    @Column(index = true)
    @Expose
    private String clientId = UUID.randomUUID().toString();
    @Column
    private SendStatus sendStatus;

    @Override
    public String toJson() {
        return gson.toJson(this);
    }

    /**
     * Returns the JSON form, so printing a message shows only the exposed fields.
     */
    @Override
    public String toString() {
        return toJson();
    }

    /**
     * Uses the shared gson, so unknown type codes become UNKNOWN and createdAt must arrive as a
     * number.
     */
    public static Message fromJson(String body) {
        return gson.fromJson(body, Message.class);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String from) {
        this.fromId = from;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String to) {
        this.toId = to;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public MessageType getType() {
        return type;
    }

    public void setType(MessageType type) {
        this.type = type;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public SendStatus getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(SendStatus sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public static class ImageContent {
        public String originImageUrl;
        public String thumbnailUrl;
        public float thumbnailWidth;
        public float thumbnailHeight;

        public static ImageContent fromJson(String body) {
            return new Gson().fromJson(body, ImageContent.class);

        }
    }

    public static enum MessageType {
        /**
         * Codes are written in hex; toString below matches the same values in decimal, for example
         * 0x21 is 33.
         */
        UNKNOWN(0), BROADCAST(0x04), CALL_BACK(0x0a), VOICE(0x10), CSR_TEXT(0x21), CUSTOMER_TEXT(0x22), IMAGE(0x1001),
        //VOIP
        CSR_VOIP(0x2001), CUSTOMER_VOIP(0x2002);

        private int value;

        MessageType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Scans the constants in order and returns the first whose code matches. Any unmatched
         * code falls back to UNKNOWN, and 0 also yields UNKNOWN.
         */
        public static MessageType fromValue(int value) {
            MessageType[] values = MessageType.values();
            for (MessageType type : values) {
                if (type.value == value) {
                    return type;
                }
            }
            return UNKNOWN;
        }

        /**
         * Maps the code, not the constant, to a lowercase label; UNKNOWN's code 0 matches no case
         * and keeps the default "unknown".
         */
        public String toString() {
            String ret = "unknown";
            switch (value) {
                case 4:
                    ret = "broadcast";
                    break;
                case 10:
                    ret = "call_back";
                    break;
                case 16:
                    ret = "voice";
                    break;
                case 33:
                    ret = "csr_text";
                    break;
                case 34:
                    ret = "customer_text";
                    break;
                case 0x1001:
                    ret = "image";
                    break;
                case 0x2001:
                    ret = "csr_voip";
                    break;
                case 0x2002:
                    ret = "customer_voip";
                    break;
            }
            return ret;
        }

    }

    /**
     * Lets ActiveAndroid store MessageType as its Integer code and read it back through fromValue.
     */
    public static class MessageTypeSerializer extends TypeSerializer {

        @Override
        public Class<?> getDeserializedType() {
            return MessageType.class;
        }

        @Override
        public Class<?> getSerializedType() {
            return Integer.class;
        }

        @Override
        public Integer serialize(Object data) {
            // Null stays null; otherwise, for example, VOICE is stored as 16.
            return data == null ? null : ((MessageType) data).getValue();
        }

        @Override
        public Object deserialize(Object data) {
            // Expects the stored value as an Integer; any other type throws ClassCastException.
            return data == null ? null : MessageType.fromValue((Integer) data);
        }

    }


    /**
     * Same scheme for SendStatus: the enum is stored as its Integer code 0, 1 or 2.
     */
    public static class SendStatusSerializer extends com.activeandroid.serializer.TypeSerializer {

        @Override
        public Class<?> getDeserializedType() {
            return SendStatus.class;
        }

        @Override
        public Class<?> getSerializedType() {
            return Integer.class;
        }

        @Override
        public Object serialize(Object data) {
            return data == null ? null : ((SendStatus) data).getValue();
        }

        @Override
        public Object deserialize(Object data) {
            return data == null ? null : SendStatus.fromValue((Integer) data);
        }

    }

    public enum SendStatus {
        SENDING(0), FAILED(1), SUCCESS(2);

        private int value;

        SendStatus(int status) {
            value = status;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any code other than 0, 1 or 2 falls back to SUCCESS; for example, 7 yields SUCCESS.
         */
        public static SendStatus fromValue(int value) {
            SendStatus[] values = SendStatus.values();
            for (SendStatus sendStatus : values) {
                if (sendStatus.getValue() == value) {
                    return sendStatus;
                }
            }
            return SUCCESS;
        }
    }
}

/*
 * Holds a call-record message body: one outcome code for each side of a call (csr and customer)
 * plus a shared duration, and converts it to and from JSON. A single static Gson registers
 * serializers that write each enum as its integer id, and deserializers that map integers back
 * through fromValue. The JSON therefore carries numbers rather than enum names. getText on either
 * enum turns the outcome plus the duration into the display string for that side.
 */
package com.nortevio.im.model;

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
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.text.DecimalFormat;

public class VoipContent implements Jsonable{
    /**
     * Outcome codes as seen by the csr side; each id is the integer written to and read from JSON.
     */
    public enum VoipCsrType{
        CALL_NONE(0),//无意义
        CALL_FINISH(1),//通话时长
        CALL_REJECT(2),//已拒绝客户来电
        CALL_BACK(3),//未接听，点击回拨
        CALL_AGAIN(4),//未接听，稍后再试
        CALL_FAIL(5),//通话失败
        CALL_CUSTOMER_REJECT(6),//客户已拒绝
        CALL_CANCEL(7),//已取消通话
        CALL_CUSTOMER_CANCEL(8);//客户已取消通话

        /**
         * Wire value used by jsonCsrSerializer and matched by fromValue.
         */
        private int id;
        VoipCsrType(int id){
            this.id = id;
        }

        /**
         * A linear scan over all values; an unknown id falls back to CALL_NONE rather than null,
         * so getText then yields an empty string.
         */
        public static VoipCsrType fromValue(int id){
            for(VoipCsrType t : VoipCsrType.values()){
                if(t.id == id){
                    return t;
                }
            }
            return VoipCsrType.CALL_NONE;
        }

        /**
         * callTime is in milliseconds; only CALL_FINISH uses it, and CALL_NONE matches no case and
         * returns the empty initial text.
         */
        public String getText(long callTime){
            String txt = "";
            switch (this){
                case CALL_FINISH:
                    DecimalFormat df2 = new DecimalFormat("00");
                    // Integer division truncates, for example 3725400 ms gives 3725 s, then 62 min
                    // and 5 s, which takes the hours branch and prints 01:02:05.
                    long callTimeSecond = callTime / 1000;
                    long minutes = callTimeSecond / 60;
                    long seconds = callTimeSecond % 60;

                    String timeTxt = "";
                    // Hours are shown only from 60 minutes on, so 95000 ms stays short as 01:35;
                    // DecimalFormat("00") pads to two digits but prints more when hours exceed 99.
                    if (minutes >= 60) {
                        long hh = minutes / 60;
                        long mm = minutes % 60;
                        timeTxt = df2.format(hh) + ":" + df2.format(mm) + ":" + df2.format(seconds);
                    } else {
                        timeTxt = df2.format(minutes) + ":" + df2.format(seconds);
                    }
                    txt = String.format("通话时长：%s",timeTxt);
                    break;
                case CALL_REJECT:
                    txt = "已拒绝客户来电";
                    break;
                case CALL_BACK:
                    txt = "未接听，点击回拨";
                    break;
                case CALL_AGAIN:
                    txt = "未接听，稍后再试";
                    break;
                case CALL_FAIL:
                    txt = "通话失败";
                    break;
                case CALL_CANCEL:
                    txt = "已取消通话";
                    break;
                case CALL_CUSTOMER_CANCEL:
                    txt = "客户已取消通话";
                    break;
                case CALL_CUSTOMER_REJECT:
                    txt = "客户已拒绝";
                    break;
            }
            return txt;
        }
    }

    /**
     * Customer-side outcome codes; there are only six, so ids 6 to 8 from the csr enum have no
     * match here and fromValue turns them into CALL_NONE.
     */
    public enum VoipCustomerType {
        CALL_NONE(0),//无意义
        CALL_FINISH(1),//通话时长
        CALL_REJECT(2),//已拒绝对方来电
        CALL_BACK(3),//未接听，点击回拨
        CALL_AGAIN(4),//已取消，点击重拨
        CALL_FAIL(5);//通话失败

        private int id;
        VoipCustomerType(int id){
            this.id = id;
        }

        public static VoipCustomerType fromValue(int id){
            for(VoipCustomerType t : VoipCustomerType.values()){
                if(t.id == id){
                    return t;
                }
            }
            return VoipCustomerType.CALL_NONE;
        }

        /**
         * Same duration formatting as VoipCsrType.getText, so any change to the format must be
         * made in both.
         */
        public String getText(long callTime){
            String txt = "";
            switch (this){
                case CALL_FINISH:
                    DecimalFormat df2 = new DecimalFormat("00");
                    long callTimeSecond = callTime / 1000;
                    long minutes = callTimeSecond / 60;
                    long seconds = callTimeSecond % 60;

                    String timeTxt = "";
                    if (minutes >= 60) {
                        long hh = minutes / 60;
                        long mm = minutes % 60;
                        timeTxt = df2.format(hh) + ":" + df2.format(mm) + ":" + df2.format(seconds);
                    } else {
                        timeTxt = df2.format(minutes) + ":" + df2.format(seconds);
                    }
                    txt = String.format("通话时长：%s",timeTxt);
                    break;
                case CALL_REJECT:
                    txt = "已拒绝对方来电";
                    break;
                case CALL_BACK:
                    txt = "未接听，点击回拨";
                    break;
                case CALL_AGAIN:
                    txt = "已取消，点击重拨";
                    break;
                case CALL_FAIL:
                    txt = "通话失败";
                    break;
            }
            return txt;
        }
    }

    /**
     * The JSON keys differ from the field names, so the annotations must stay in step with the
     * server format.
     */
    @SerializedName("VOIPCustomerType")
    public VoipCustomerType voipCustomerType;
    @SerializedName("VOIPCsrType")
    public VoipCsrType voipCsrType;

    /**
     * Milliseconds, since getText divides by 1000 before splitting it into minutes and seconds.
     */
    public long callTime;// csr和customer公用的通话时间

    /**
     * Writes the enum as its numeric id instead of its constant name.
     */
    public static JsonSerializer<VoipCustomerType> jsonCustomerSerializer = new JsonSerializer<VoipCustomerType>(){

        @Override
        public JsonElement serialize(VoipCustomerType src, Type typeOfSrc, JsonSerializationContext context) {
            return src==null? null:new JsonPrimitive(src.id);
        }
    };

    public static JsonSerializer<VoipCsrType> jsonCsrSerializer = new JsonSerializer<VoipCsrType>(){

        @Override
        public JsonElement serialize(VoipCsrType src, Type typeOfSrc, JsonSerializationContext context) {
            return src==null? null:new JsonPrimitive(src.id);
        }
    };

    /**
     * Reads the element as an int and maps it through fromValue, so unlisted codes become
     * CALL_NONE instead of failing.
     */
    public static JsonDeserializer<VoipCustomerType> jsonCustomerDeserializer =  new JsonDeserializer<VoipCustomerType>() {
        @Override
        public VoipCustomerType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json==null? null: VoipCustomerType.fromValue(json.getAsInt());
        }
    };

    public static JsonDeserializer<VoipCsrType> jsonCsrDeserializer =  new JsonDeserializer<VoipCsrType>() {
        @Override
        public VoipCsrType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json==null? null: VoipCsrType.fromValue(json.getAsInt());
        }
    };


    /**
     * One type takes both a serializer and a deserializer, each registered separately, and
     * fromJson and toJson share this instance so both directions use the same id mapping.
     */
    public static Gson gson = new GsonBuilder().
            registerTypeAdapter(VoipCustomerType.class, jsonCustomerSerializer)
            .registerTypeAdapter(VoipCustomerType.class, jsonCustomerDeserializer)
            .registerTypeAdapter(VoipCsrType.class, jsonCsrSerializer)
            .registerTypeAdapter(VoipCsrType.class, jsonCsrDeserializer)
            .create();

    /**
     * Parses a message body into a VoipContent using the id-based enum adapters.
     */
    public static VoipContent fromJson(String json){
        return gson.fromJson(json, VoipContent.class);
    }

    /**
     * Jsonable output, written with the same static Gson so the ids round-trip through fromJson.
     */
    @Override
    public String toJson() {
        return gson.toJson(this);
    }
}

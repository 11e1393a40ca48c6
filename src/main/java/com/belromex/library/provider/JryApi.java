package com.belromex.library.provider;

import com.nortevio.data.ChatResult;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.LoginResult;
import com.nortevio.data.MyNote;
import com.nortevio.data.Point;
import com.nortevio.data.Register;
import com.nortevio.data.Result;
import com.nortevio.data.Retrieve;
import com.nortevio.data.Roomer;
import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.WarningSetting;

import java.util.ArrayList;
import java.util.List;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

/**
 * The JRY server: accounts and verify codes, price alerts, live rooms (lives, points, teachers, notes,
 * strategies) and the hall chat. Requests without a token argument identify the user by the "token" header.
 */
public interface JryApi {

    @FormUrlEncoded @POST("/user/login")
    Observable<Result<LoginResult>> login(@Field("username") String username, @Field("password") String password,
            @Field("version") String version);

    @POST("/user/register")
    Observable<Result<LoginResult>> register(@Body Register register);

    @GET("/user/verifyCode/register")
    Observable<Result<Object>> getRegisterVerifyCode(@Query("mobile") String mobile);

    @GET("/user/verifyCode/retrieve")
    Observable<Result<Object>> getRetrieveVerifyCode(@Query("mobile") String mobile, @Query("serverId") int serverId);

    @POST("/user/password/reset")
    Observable<Result<LoginResult>> resetPassword(@Body Retrieve retrieve);

    @GET("/user/verifyCode/bindPhone")
    Observable<Result<Object>> getBindPhoneVerifyCode(@Query("mobile") String mobile, @Query("type") String type);

    /**
     * An error answer carries a LoginResult as its body (code "Phone has bound same platform" when taken).
     */
    @FormUrlEncoded @POST("/user/bindPhone")
    Observable<LoginResult> bindPhone(@Field("token") String token, @Field("mobile") String mobile,
            @Field("verifyCode") String verifyCode, @Field("password") String password);

    @GET("/user/byToken")
    Observable<Result<LoginResult>> getUserByToken(@Query("token") String token);

    @FormUrlEncoded @POST("/user/detail")
    Observable<Result<Object>> updateUserDetail(@Field("nickname") String nickname, @Field("token") String token);

    @FormUrlEncoded @POST("/warningSettings")
    Observable<WarningSetting> saveWarningSetting(@Field("deviceId") String deviceId, @Field("sid") String sid,
            @Field("priceNow") double priceNow, @Field("priceTarget") double priceTarget, @Field("isOpen") boolean isOpen);

    @GET("/warningSettings")
    Observable<ArrayList<WarningSetting>> getWarningSettingsOfSid(@Query("deviceId") String deviceId, @Query("sid") String sid);

    /** 406 when the setting does not exist. */
    @FormUrlEncoded @PUT("/warningSettings/{id}")
    Observable<WarningSetting> updateWarningSetting(@Field("deviceId") String deviceId, @Path("id") Long id,
            @Field("priceNow") Double priceNow, @Field("priceTarget") double priceTarget);

    @DELETE("/warningSettings/{id}")
    Observable<Void> deleteWarningSettingById(@Path("id") Long id);

    /** 406 when the setting does not exist. */
    @FormUrlEncoded @PUT("/warningSettings/{id}/status")
    Observable<WarningSetting> switchStatusOfWarningSetting(@Path("id") Long id, @Field("isOpen") boolean isOpen,
            @Field("priceNow") double priceNow);

    @GET("/liveRooms/followed")
    Observable<ArrayList<LiveRoom>> getFollowedRoom();

    /**
     * A page of the hall chat of a live record: with direction "max" the chats after readId, without it the
     * size chats before readId (0: the newest).
     */
    @GET("/liveRecords/{recordId}/chats")
    Observable<ChatResult> getChats(@Path("recordId") long recordId, @Query("readId") long readId,
            @Query("size") int size, @Query("direction") String direction);

    /** quoteChatId 0: a new post, not a quote. */
    @FormUrlEncoded @POST("/liveRooms/{roomId}/chats")
    Observable<Result<Object>> sendChat(@Path("roomId") long roomId, @Field("content") String content,
            @Field("quoteChatId") long quoteChatId);

    /** A note (question) to the teacher with that username. */
    @FormUrlEncoded @POST("/liveRooms/{roomId}/notes")
    Observable<Result<Object>> sendNote(@Path("roomId") long roomId, @Field("content") String content,
            @Field("teacher") String teacher);

    /** The user's notes of a record, older than timestamp, at most size. */
    @GET("/liveRooms/{roomId}/records/{recordId}/notes")
    Observable<ArrayList<MyNote>> getMyAllNotes(@Path("roomId") long roomId, @Path("recordId") long recordId,
            @Query("timestamp") long timestamp, @Query("size") int size);

    /** The messages of a record, older than timestamp, at most size. */
    @GET("/liveRooms/{roomId}/records/{recordId}/lives")
    Observable<ArrayList<TeacherZoneAndLive>> getTeacherZoneAndLives(@Path("roomId") long roomId,
            @Path("recordId") long recordId, @Query("timestamp") long timestamp, @Query("size") int size);

    @GET("/liveRooms/{roomId}/topPoints")
    Observable<ArrayList<Point>> getTopPoints(@Path("roomId") long roomId);

    @GET("/liveRooms/{roomId}/records/{recordId}/roomers")
    Observable<ArrayList<Roomer>> getRoomers(@Path("roomId") long roomId, @Path("recordId") long recordId);

    /** The strategies of a room, older than timestamp, at most size. */
    @GET("/liveRooms/{roomId}/strategies")
    Observable<List<Strategy>> getStrategy(@Path("roomId") long roomId, @Query("timestamp") long timestamp,
            @Query("size") int size);
}

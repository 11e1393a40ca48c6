/*
 * Records live-room analytics. Each tracked action asks LiveRoomStrategy for the current room,
 * then builds a fresh map holding the cached roomId and recordId and hands it to a CallBack. The
 * CallBack adds event-specific entries and sends the map to Tracker and, for some events,
 * MobclickAgent. Page timing works differently: onLiveInPage and onLiveChatInPage stamp a start
 * time in static fields, and the matching onLivePvPage or onInteractionPvPage reports the elapsed
 * milliseconds and resets it, so each enter call must come before its exit call.
 */
package com.nortevio.jd.ui.expert;

import android.content.Context;
import android.util.Log;

import com.nortevio.data.LiveRoom;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播Mob点击
 * 添加用户行为
 */
public class LiveMobClickHelper {

    /**
     * Start of the open live page visit in epoch milliseconds; 0 means no visit is open. Being
     * static, it is shared by every caller.
     */
    private static long liveStartTime = 0;
    /**
     * Same as liveStartTime, but for the chat page opened by onLiveChatInPage and closed by
     * onInteractionPvPage.
     */
    private static long chatStartTime = 0;

    public static void onClickAvatarInTop(final Context context, final String teacherId) {
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                param.put("teacherId", teacherId);
                // The map comes from a new HashMap per call, so teacherId added here does not
                // appear in other events.
                Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_q_avatar_top").append(param));
                //友盟
                MobclickAgent.onEvent(context, "live_avatar", param);

            }
        });

    }

    /**
     * Unlike the top-avatar variant, this event goes only to Tracker, not MobclickAgent.
     */
    public static void onClickAvatarInList(final Context context, final String teacherId) {
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                param.put("teacherId", teacherId);
                Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_q_avatar_list").append(param));
            }
        });
    }

    public static void onLiveInPage(final Context context) {
        // The start time is set before the room lookup, so the timer runs even if the lookup fails
        // and no live_in log is sent.
        liveStartTime = System.currentTimeMillis();
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                Tracker.getInstance(context).addLog( new LogData.Builder(context).pv("live_in").append(param));

            }
        });
    }

    public static void onLivePvPage(final Context context) {
        long endTime = System.currentTimeMillis();
        // A zero start means onLiveInPage was not called since the last report, so nothing is
        // sent. For example, start 10,000 and end 13,500 reports 3500 ms, and the reset then makes
        // a second call a no-op.
        if (liveStartTime != 0) {
            Log.d("LiveMobClickHelper","---------onLivePvPage: " + (endTime - liveStartTime));
            MobclickAgent.onEventValue(context, "live_page", null, (int)(endTime - liveStartTime));
            liveStartTime = 0;
        }

    }

    public static void onInteractionPvPage(final Context context) {
        long endTime = System.currentTimeMillis();
        if (chatStartTime != 0) {
            Log.d("LiveMobClickHelper","---------onInteractionPvPage: " + (endTime - chatStartTime));
            MobclickAgent.onEventValue(context, "chat_page", null, (int) (endTime - chatStartTime));
            chatStartTime = 0;
        }

    }

    public static void onSendNote(final Context context) {
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_question").append(param));

            }
        });

    }
    public static void onLiveChatInPage(final Context context) {
        chatStartTime = System.currentTimeMillis();
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                Tracker.getInstance(context).addLog( new LogData.Builder(context).pv("live_chat_in").append(param));

            }
        });
    }
    public static void onSendChat(final Context context) {
        buildLiveParam(context, new CallBack() {
            @Override
            public void onCallBack(Map<String, String> param) {
                Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_chat_send").append(param));
            }
        });

    }
    public static void onGotoOpenAccount(Context context) {
        Map<String, String> param = new HashMap<>();
        // Sends the fixed value "JD". No room lookup is done for this event, so roomId and
        // recordId are absent.
        param.put("serverid", "jd".toUpperCase());
        MobclickAgent.onEvent(context, "live_gotoopenacc", param);
        Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_gotoopenacc").append(param));

    }
    public static void onGotoActivity(Context context, String idAndName) {
        Map<String, String> param = new HashMap<>();
        param.put("activity", idAndName);
        MobclickAgent.onEvent(context, "live_gotoactivity", param);
        Tracker.getInstance(context).addLog( new LogData.Builder(context).event("live_gotoactivity").append(param));

    }

    /**
     * Only onCompleted produces a log, so when the lookup errors the callback never runs and the
     * event is dropped. On a fetch, onNext has already written the new ids to preferences before
     * onCompleted, so the map reads the fresh values. From cache, onCompleted runs at once on the
     * calling thread.
     */
    private static void buildLiveParam(final Context context, final CallBack callBack) {
        LiveRoomStrategy.handler(context, new LiveRoomStrategy.CallBack() {
            @Override
            public void onCompleted() {
                Map<String, String> param = new HashMap<>();
                // Missing keys read as 0, so an uncached room is logged as "0".
                param.put("roomId", String.valueOf(SharedPreferenceUtil.getSharedPreference(context).getLong("room_id", 0)));
                param.put("recordId", String.valueOf(SharedPreferenceUtil.getSharedPreference(context).getLong("record_id", 0)));
                if (callBack != null) {
                    callBack.onCallBack(param);
                }

            }

            @Override
            public void onNext(ArrayList<LiveRoom> data, boolean fromCache) {

            }

            @Override
            public void onError() {

            }
        });
    }
    public interface CallBack {
        void onCallBack(Map<String, String> param);
    }
}

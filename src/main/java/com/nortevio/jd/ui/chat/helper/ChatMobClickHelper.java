/*
 * Static hooks that record chat analytics through the app Tracker. Entry and exit are logged as
 * page views, while sending, replies and phone binding are logged as events. Send events are
 * tagged with the message type.
 */
package com.nortevio.jd.ui.chat.helper;

import android.content.Context;

import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 聊天相关统计事件
 */
public class ChatMobClickHelper {
    /**
     * IM入口
     * 标识:im_in
     */
    public static void onImInPage(final Context context) {
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .pv("im_in"));
    }

    /**
     * IM发送
     * 标识：im_send
     */
    public static void onImSend(final Context context, String type) {
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("im_send").append("type", type));
    }

    /**
     * IM回话
     * 标识:im_callback
     */
    public static void onImCallBack(final Context context) {
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("im_callback"));
    }

    /**
     * IM退出
     * im_out
     */
    public static void onImOut(final Context context) {
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .pv("im_out"));
    }

    /**
     * IM绑定手机
     *
     * @param context
     */
    public static void onBindPhone(final Context context) {
        // Phone binding is the only case also reported to Umeng analytics, besides the Tracker
        // log.
        MobclickAgent.onEvent(context, "im_addphone");
        Tracker.getInstance(context).addLog(new LogData.Builder(context)
                .event("im_addphone"));
    }
}

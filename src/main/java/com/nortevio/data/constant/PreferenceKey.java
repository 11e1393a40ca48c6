/*
 * String keys for stored settings and flags. Most are complete keys. One is a prefix meant to have
 * text appended, and the last is a format pattern whose %s must be filled: for example,
 * String.format with "ssy" gives "ssy.common.hideOpenAccount". Only the string values identify
 * stored data, so renaming a constant is harmless, but editing its value points at different data.
 */
package com.nortevio.data.constant;

public class PreferenceKey {
    public static final String KEY_USER_INFO = "user_info";
    public static final String KEY_FIRST_USE = "first_use";
    public static final String KEY_IS_CHANGED = "is_changed";
    public static final String KEY_RECORD_ID = "record_id";
    public static final String KEY_LAUNCH_ACTIVITY = "launch_activity";
    public static final String KEY_LAUNCH_ACTIVITY_TIMES = "launch_activity_times";
    public static final String KEY_LAST_LOGIN_NAME = "last_login_name";
    public static final String KEY_LAST_LOGIN_PLATFORM = "last_login_platform";
    /**
     * Ends in an underscore, so it works as a prefix completed by a suffix rather than as a key on
     * its own.
     */
    public static final String KEY_QUOTE_GUIDE_SHOWED_PREFIX = "quote_guide_showed_";
    public static final String KEY_SPLASH_SHOWN = "splash_shown";
    public static final String KEY_GUIDE_HOME_SHOWN = "guide_home_shown";
    public static final String KEY_GUIDE_EXPERT_SHOWN = "guide_expert_shown";
    /**
     * Same dotted shape as the pattern at the end with its %s filled; the two entries differ only
     * in their first segment.
     */
    public static final String KEY_SY_HIDE_CHAT = "ssy.common.hideChat";
    public static final String KEY_BY_HIDE_CHAT = "bsy.common.hideChat";
    public static final String KEY_CHAT_LATEST_TIME = "chat_latest_time";
    public static final String KEY_HAS_NEW_POINT = "has_new_point";
    public static final String KEY_HAS_NEW_CHAT = "has_new_chat";

    public static final String KEY_ROOM_TIME = "room_time";
    // 记录房间号
    public static final String KEY_ROOM_ID = "room_id";

    public static final String KEY_HAS_NEW_LIVE_CHAT = "has_new_live_chat";

    //是否正在语音呼叫
    public static final String KEY_VOICE_CALL_STATUS = "voice_call_status";
    public static final String KEY_JD_INVEST_CLASS = "jd.investment.class";

    /**
     * The constant name mixes case, unlike its neighbours, but only the value
     * "key_switch_to_debug" acts as the key.
     */
    public static final String KEY_SWITCH_to_DEBUG = "key_switch_to_debug";

    public static final String KEY_IS_FIRST_INIT_TRADE = "is_first_init_trade";

    //DEBUG
    public static final String KEY_DEBUG_SETTING = "debug_setting";
    //显示屏的高度 = 实际高度 - 状态栏高度
    public static final String KEY_DISPLAY_HEIGHT = "display_height";

    //客服可不可以拨打电话 "1" 可以拨打
    public static final String KEY_CSR_CAN_CALL = "csr_can_call";

    public static final String KEY_CSR_INFO = "csr_info";

    //用户选择的板块s，如：投顾，直播间 集合（从港股投顾那里点击更多进去，勾选之后，再进入直播室就是区分从哪个地方直播室播放视频）
    public static final String KEY_USER_SELECTED_QUOTE_CATEGORIES = "user_selected_quote_categories";
    //判断此时是否需要调出开户的
    public static final String KEY_CHAT_GUIDE_SHOWED = "chat_guide_showed";

    //控制某个企业对外需隐藏的开户模块
    public static final String KEY_HIDE_OPEN_ACCOUNT_OF_COMPANY = "%s.common.hideOpenAccount";
}

/*
 * Holds the intent extra keys used by the notification code, and the main activity's class name,
 * which is appended to the package name plus a dot.
 */
package com.nortevio.notification;

public class Definition {
    public static final String MAINACTIVITY_NAME = "ui.main.MainActivity";
    public static final String KEY_MESSAGE = "notification_message";
    public static final String KEY_HAS_NEW_NOTE = "has_new_note";
    public static final String KEY_HAS_NEW_CHAT = "has_new_chat";
    public static final String KEY_HAS_NEW_NOTICE_FOR_VISITOR = "has_new_notice_for_visitor";
    public static final String KEY_HAS_NEW_STRATEGY = "has_new_strategy";
    public static final String KEY_MAINACTIVITY_TYPE = "key_main_activity_type";
    public static final String KEY_MASTER_DATA_URL = "key_master_data_url";
}

/*
 * Holds shared intent extra keys, a request code, a notification id, the result codes and the list
 * page size.
 */
package com.nortevio.jd.utils;

public class Constants {
    public static final String INTENT_REQUEST_CODE = "request_code";
    public static final String INTENT_REQUEST_CODE_TYPE = "request_code_type";

    public static final int REQUEST_CODE_LIVE_TO_LOGIN = 1001;

    public static final int NOTIFICATION_ID_CHAT_MESSAGE = 1001;

    public static final int PAGE_SIZE = 15;

    public static final int RESULT_CODE_SUCCESS = 1000;
    public static final int RESULT_CODE_FAILURE = -1000;
}

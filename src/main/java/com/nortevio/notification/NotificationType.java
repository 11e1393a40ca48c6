package com.nortevio.notification;

/**
 * Kind of a push. The value is the Getui payload's extra.dataType (1 live room note answer, 2
 * operation suggestion, 3 staff news, 7 trading plan) or, for pushes from other sources, a value
 * of their own; it also travels as the MainActivity type extra.
 */
public enum NotificationType {
    UNKNOWN(0, false),
    NOTE_REMIND(1, true),
    OPERATION_SUGGESTION_REMIND(2, true),
    EMP_SEND_NEWS(3, true),
    MASTER_DATA(7, true),
    VISITOR(9, true),
    FEEDBACK(10, true),
    EASE_CHAT_MESSAGE(11, true);

    private final int value;
    private final boolean needHandle;

    NotificationType(int value, boolean needHandle) {
        this.value = value;
        this.needHandle = needHandle;
    }

    public int getValue() {
        return value;
    }

    /** False for types that are never shown as a notification. */
    public boolean isNeedHandle() {
        return needHandle;
    }

    public static NotificationType fromValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}

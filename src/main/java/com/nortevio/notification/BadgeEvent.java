/*
 * Wraps a single BadgeType naming which badge category an event concerns.
 */
package com.nortevio.notification;

public class BadgeEvent {
    public BadgeType type;

    public BadgeEvent(BadgeType type) {
        this.type = type;
    }

    public enum BadgeType{
        NOTE,
        CHAT,
        NOTICE_FOR_VISITOR,
        LIVE_CHAT,
        LIVE_STRATEGY,
        NEW_POINT, ALL
    }
}

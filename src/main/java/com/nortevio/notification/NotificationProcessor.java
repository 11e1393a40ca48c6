/*
 * Dispatches each NotificationMessage to the first registered handler, in registration order,
 * whose canHandle accepts its type; later handlers are not asked. A null message, or one no
 * handler accepts, is dropped.
 */
package com.nortevio.notification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each push to the first registered handler that takes its type (JDApplication registers
 * CommonHandler, then ForegroundHandler).
 */
public class NotificationProcessor {
    private static final NotificationProcessor INSTANCE = new NotificationProcessor();
    /**
     * Copy-on-write lets handlers be added or cleared during a dispatch, which keeps iterating the
     * snapshot it started with.
     */
    private final List<NotificationHandler> handlers = new CopyOnWriteArrayList<>();

    public static NotificationProcessor getInstance() {
        return INSTANCE;
    }

    public void registerHandler(NotificationHandler handler) {
        handlers.add(handler);
    }

    public void clear() {
        handlers.clear();
    }

    public void processNotification(NotificationMessage message) {
        if (message == null) {
            return;
        }
        for (NotificationHandler handler : handlers) {
            if (handler.canHandle(message.type)) {
                handler.handle(message);
                return;
            }
        }
    }
}

/*
 * Drives the shared NotificationProcessor with Getui payloads and checks that each message reaches
 * the first registered handler whose canHandle accepts its type. A recording NoteHandler is
 * registered ahead of a CommonHandler. A note reminder therefore stops at the recorder, while
 * other types fall through to CommonHandler. The notifications CommonHandler posts are read back
 * from the shadow NotificationManager. A message whose type parses as UNKNOWN produces nothing.
 */
package com.nortevio.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;

import com.nortevio.persistence.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationProcessorTest {
    private Application app;

    /** Takes only NOTE_REMIND and records what it is handed. */
    static class NoteHandler extends NotificationHandler {
        /**
         * Holds every message onHandle receives, in arrival order, for the assertions to read.
         */
        final List<NotificationMessage> handled = new ArrayList<>();

        NoteHandler(Context context) {
            super(context);
        }

        @Override
        public boolean canHandle(NotificationType type) {
            return type == NotificationType.NOTE_REMIND;
        }

        @Override
        public void onHandle(NotificationMessage msg) {
            handled.add(msg);
        }

        @Override
        protected PendingIntent getContentIntent(NotificationMessage msg) {
            // No tap intent is needed, because the test only inspects what was handled.
            return null;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // screen off: CommonHandler takes every push
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
    }

    /**
     * Builds a Getui JSON payload in which only dataType and title vary. The fixed extra fields,
     * such as groupPlanCode G7, let a parsed message carry the detail link the test expects.
     */
    private static String payload(int dataType, String title) {
        return "{\"display_type\":\"notification\",\"body\":{\"title\":\"" + title + "\",\"text\":\"t\","
                + "\"ticker\":\"k\",\"play_sound\":\"true\"},\"extra\":{\"dataType\":" + dataType
                + ",\"code\":\"P1\",\"groupPlanCode\":\"G7\",\"bidType\":\"open\",\"tradingType\":2}}";
    }

    @Test
    public void getuiPushGoesToTheFirstHandlerThatTakesItsType() throws Exception {
        NoteHandler noteHandler = new NoteHandler(app);
        NotificationProcessor processor = NotificationProcessor.getInstance();
        // The processor is a single shared instance, so it is cleared first. The order of
        // registration then decides which handler is asked first.
        processor.clear();
        processor.registerHandler(noteHandler);
        processor.registerHandler(new CommonHandler(app));

        processor.processNotification(NotificationMessage.fromGetuiMessage(payload(1, "note answered")));
        // Idling the main looper lets any work posted there finish before the recorder and the
        // has_new_note preference are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, noteHandler.handled.size());
        assertEquals("note answered", noteHandler.handled.get(0).title);
        assertTrue(SharedPreferenceUtil.getSharedPreference(app).getBoolean("has_new_note", false));

        // dataType 7 parses to MASTER_DATA, and the message's uMessage link is built with the
        // groupPlanCode taken from the payload's extra.
        NotificationMessage plan = NotificationMessage.fromGetuiMessage(payload(7, "plan opened"));
        assertEquals(NotificationType.MASTER_DATA, plan.type);
        assertTrue(plan.uMessage, plan.uMessage.contains("/gssj/detail.html?groupPlanCode=G7"));
        processor.processNotification(plan);
        assertEquals(1, noteHandler.handled.size());
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("plan opened", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // UNKNOWN types are dropped by every handler
        processor.processNotification(NotificationMessage.fromGetuiMessage(payload(99, "x")));
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}

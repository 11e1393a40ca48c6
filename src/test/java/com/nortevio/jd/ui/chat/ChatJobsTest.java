/*
 * Robolectric tests that run the customer-service chat and the voice-call setting through the
 * app's own chat helper, chat presenter and settings screen. Each test starts from a user saved in
 * setUp, whose username, chat id and token all come from one number. Expected values are read from
 * the CRM API directly. The await helper polls a condition while advancing the main looper and
 * sleeping, so background work and the main-thread callbacks it posts can finish. Chat tests log
 * out, wait for that, then log in again before the chat screen opens.
 */
package com.nortevio.jd.ui.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.google.gson.Gson;
import com.nortevio.data.User;
import com.nortevio.data.crm.CustomerResponse;
import com.nortevio.jd.R;
import com.nortevio.jd.global.JDApplication;
import com.nortevio.jd.ui.chat.helper.ChatHelper;
import com.nortevio.jd.ui.chat.ui.ChatActivity;
import com.nortevio.jd.ui.me.SettingActivity;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.standin.HttpStandIn;
import com.nortevio.tools.UserHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 customer-service chat and J36's voice-call switch, through the app's own chat and settings code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JDApplication.class)
public class ChatJobsTest {
    private Application app;
    private String username;

    @Before
    public void setUp() throws Exception {
        HttpStandIn.start();
        app = RuntimeEnvironment.getApplication();
        // The suffix is System.nanoTime() modulo 100000000, so at most eight digits with no zero
        // padding. A reading of 123456789012 gives "13956789012", so runs are likely to use
        // different usernames.
        username = "139" + System.nanoTime() % 100000000;
        // The hxid "hx"+username is the chat id that openChatLoggedIn logs in with and that
        // originalFrom must end with. serverId 3 is the first argument the voice test passes to
        // getPhoneFaze.
        User user = new Gson().fromJson("{\"username\":\"" + username + "\",\"hxid\":\"hx" + username
                + "\",\"nickname\":\"n\",\"serverId\":3}", User.class);
        UserHelper.getInstance(app).saveUser(user);
        // The same "token-"+username string is the password passed in openChatLoggedIn.
        UserHelper.getInstance(app).putString(UserHelper.TOKEN, "token-" + username);
    }

    /**
     * Checks once, then runs up to 800 rounds of advancing the main looper by 25 ms and sleeping
     * 25 ms, checking after each, so it waits about 20 s before failing with "timed out".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        boolean ok = done.call();
        for (int i = 0; i < 800 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
            ok = done.call();
        }
        assertTrue("timed out", ok);
    }

    /** Logs the chat account in afresh and opens the chat with CSR 42. */
    private ChatActivity openChatLoggedIn() throws Exception {
        // Logging out and waiting first means the later isLoggedIn wait can only pass on this
        // login, not on a session left by an earlier test.
        ChatHelper.getInstance(app).logout();
        await(() -> !EMChat.getInstance().isLoggedIn());
        ChatHelper.getInstance(app).RegisterOrLogin("hx" + username, "token-" + username, null);
        await(() -> EMChat.getInstance().isLoggedIn());
        // "CRM42" is the service id that the routing test expects at the end of originalTo.
        Intent intent = new Intent(app, ChatActivity.class).putExtra(ChatHelper.MY_SERVICE_ID_KEY, "CRM42")
                .putExtra(ChatHelper.MYID_KEY, "7");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        return chat;
    }

    /** Sends a text through the presenter and waits until it shows as sent. */
    private static EMMessage sendAndWait(ChatActivity chat, String text) throws Exception {
        chat.chatPresenter.sendText(text);
        // Assumes sendText has already appended the message to this conversation, so the last
        // message is the one just sent.
        List<EMMessage> messages = EMChatManager.getInstance().getConversation(ChatHelper.MY_SERVICE_ID_NAME).getAllMessages();
        final EMMessage sent = messages.get(messages.size() - 1);
        await(() -> sent.status == EMMessage.Status.SUCCESS);
        // Idling again runs main-thread updates posted after the status change, before callers
        // build list rows.
        shadowOf(Looper.getMainLooper()).idle();
        return sent;
    }

    @Test
    public void goChatLogsInToChatAndOpensChatWithTheOwnerCsr() throws Exception {
        // Starting logged out makes the isLoggedIn assertion prove that goChat did the login
        // itself.
        ChatHelper.getInstance(app).logout();
        await(() -> !EMChat.getInstance().isLoggedIn());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatHelper.getInstance(app).goChat(activity);
        // A one-element array lets the lambda keep the intent, because getNextStartedActivity
        // removes each intent it returns.
        final Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);

        assertTrue(EMChat.getInstance().isLoggedIn());
        assertEquals(ChatActivity.class.getName(), started[0].getComponent().getClassName());
        // The expected extras come from this customer lookup: the service id is "CRM" plus the
        // owner CSR id, and my id is the customer id as a string.
        CustomerResponse customer = ApiFactory.getCrmApi().customers("YTX_USER_ID", username, "SGE", "k").toBlocking().single();
        assertEquals("CRM" + customer.properties.getJD_SGE_ownerCsrId(), started[0].getStringExtra(ChatHelper.MY_SERVICE_ID_KEY));
        assertEquals("" + customer.id, started[0].getStringExtra(ChatHelper.MYID_KEY));
    }

    @Test
    public void textFromThePresenterIsStoredWithRoutingAndShowsSent() throws Exception {
        ChatActivity chat = openChatLoggedIn();

        EMMessage sent = sendAndWait(chat, "hello");
        EMConversation conversation = EMChatManager.getInstance().getConversation(ChatHelper.MY_SERVICE_ID_NAME);

        // originalFrom is "JD.JD-APP.SGE.EASEMOB." plus the chat id, and originalTo follows the
        // same scheme with "JD.CRM" and the service id.
        assertEquals("JD.JD-APP.SGE.EASEMOB.hx" + username, sent.getStringAttribute("originalFrom", null));
        assertEquals("JD.CRM.SGE.EASEMOB.CRM42", sent.getStringAttribute("originalTo", null));
        assertEquals(1, conversation.getAllMsgCount());
        ListView list = chat.getListView();
        View row = chat.chatPresenter.getChatAdapter().getView(list.getCount() - 1, null, list);
        // A row for a sent message hides both the progress bar and the status icon.
        assertEquals(View.GONE, row.findViewById(R.id.pb_sending).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_message_status).getVisibility());
    }

    @Test
    public void aTextLikeAnExpressionCodeAndAnAgentNameInLatinLettersShowInTheList() throws Exception {
        ChatActivity chat = openChatLoggedIn();

        EMMessage sent = sendAndWait(chat, "[em_12345678901]");
        // The agent name is set after sending but before the row is built, so the adapter sees it
        // when it creates the view.
        sent.setAttribute("my_service_name_key", "Amy");

        ListView list = chat.getListView();
        View row = chat.chatPresenter.getChatAdapter().getView(list.getCount() - 1, null, list);
        assertEquals("[em_12345678901]", ((TextView) row.findViewById(R.id.tv_message_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.timestamp)).getText().toString().endsWith(" Amy"));
    }

    @Test
    public void voiceCallSwitchIsSavedThroughTheCrm() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Reads the current switch state, with true when nothing is stored.
        final boolean before = SharedPreferenceUtil.getSharedPreference(app).getBoolean("voice_call_status", true);
        settings.findViewById(R.id.tb_call_switcher).performClick();
        await(() -> SharedPreferenceUtil.getSharedPreference(app).getBoolean("voice_call_status", true) != before);

        int stored = ApiFactory.getCrmApi().getPhoneFaze(3, username).toBlocking().single().result;
        // If before was true, the preference flips to false and the CRM must hold 1; if before was
        // false, it flips to true and 0 is expected.
        assertEquals(before ? 1 : 0, stored);
    }
}

/*
 * Stores chat messages through ChatDao on an ActiveAndroid database set up for each test as the
 * app sets it up. It then reads them back newest first, reads a page of messages earlier than a
 * date, and reads the time of the latest CSR message. The database is disposed after each test, so
 * the next setUp starts clean.
 */
package com.nortevio.im;

import android.app.Application;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.im.model.Message;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatDaoTest {

    private final ChatDao dao = ChatDao.getInstance();

    @Before
    public void setUp() {
        // the configuration JDApplication.initializeDB makes
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(Message.class)
                .addTypeSerializers(Message.MessageTypeSerializer.class, Message.SendStatusSerializer.class, UtilDateSerializer.class)
                .create());
        // The DAO is given the context only after ActiveAndroid is initialised.
        dao.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ActiveAndroid.dispose();
    }

    /**
     * Every test message is a CSR_TEXT sent successfully, so creation time is the only thing that
     * orders them.
     */
    private static Message message(String content, long createdAt) {
        Message m = new Message();
        m.setContent(content);
        m.setType(Message.MessageType.CSR_TEXT);
        m.setCreatedAt(new Date(createdAt));
        m.setSendStatus(Message.SendStatus.SUCCESS);
        return m;
    }

    @Test
    public void storesMessagesAndFetchesThemInOrder() {
        Message first = message("first", 1000);
        // Saved out of order on purpose: the reads below must sort by creation time.
        dao.batchSave(Arrays.asList(message("second", 2000), first, message("third", 3000)));
        // a message already stored is skipped
        dao.batchSave(Arrays.asList(first));

        // Newest first: third (3000 ms), second, first.
        List<Message> latest = dao.getLatestList(10);
        assertEquals(3, latest.size());
        assertEquals("third", latest.get(0).getContent());
        assertEquals("first", latest.get(2).getContent());
        assertEquals(Message.MessageType.CSR_TEXT, latest.get(2).getType());

        // Strictly earlier than 3000 ms with a limit of 1 gives the nearest one, second at 2000
        // ms.
        List<Message> earlier = dao.getListEarlierTo(new Date(3000), 1);
        assertEquals(1, earlier.size());
        assertEquals("second", earlier.get(0).getContent());
        // The latest CSR time comes from third, which is a CSR_TEXT message.
        assertEquals(3000L, dao.getLatestCsrMessageTime());
    }
}

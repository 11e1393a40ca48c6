/*
 * Robolectric tests for the expert area: picking and caching a live room, sending a note from the
 * expert dialog, merging new chats into the hall list, and showing a live article. Before each
 * test, setUp clears ApiFactory and initialises it with a fixed token getter, so the tests and the
 * app code share that token. The main looper is paused, so posted main-thread work runs only when
 * await idles it. Between idles, await sleeps to let background requests finish.
 */
package com.nortevio.jd.ui.expert;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.belromex.library.provider.ApiFactory;
import com.belromex.library.provider.TokenGetter;
import com.nortevio.data.Chat;
import com.nortevio.data.LiveRoom;
import com.nortevio.data.MyNote;
import com.nortevio.data.Roomer;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.adapter.InvestmentHallRecycleAdapter;
import com.nortevio.jd.ui.expert.dialog.ExpertDialog;
import com.nortevio.persistence.SharedPreferenceUtil;
import com.nortevio.standin.HttpStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In paused looper mode, nothing posted to the main thread runs until the test idles the looper,
 * which is why the tests wait through await.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ExpertJobsTest {

    @Before
    public void setUp() throws Exception {
        HttpStandIn.start();
        // Clearing first drops any factory left by an earlier test, so that init installs this
        // token getter.
        ApiFactory.clear();
        ApiFactory.init(new TokenGetter() {
            @Override
            public String get() {
                return "token-of-expert-test";
            }
        });
    }

    /**
     * Runs up to 500 rounds of idling the main looper and sleeping 10 ms, about 5 s in all. The
     * condition is then checked once more and must hold.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    @Test
    public void followedRoomIsPickedAndCachedForTheDay() throws Exception {
        // Each callback adds one entry: the cached flag from onNext, or null from onError. The
        // list size therefore counts deliveries.
        final List<Boolean> fromCache = new ArrayList<>();
        LiveRoomStrategy.CallBack callBack = new LiveRoomStrategy.CallBack() {
            public void onCompleted() {
            }

            public void onError() {
                fromCache.add(null);
            }

            public void onNext(ArrayList<LiveRoom> data, boolean cached) {
                fromCache.add(cached);
            }
        };
        SharedPreferences prefs = SharedPreferenceUtil.getSharedPreference(RuntimeEnvironment.getApplication());
        LiveRoomStrategy.handler(RuntimeEnvironment.getApplication(), callBack);
        // With no cached room, the first call fetches and is expected to store room_id 1 and
        // record_id 101.
        await(() -> fromCache.size() == 1);
        assertEquals(Boolean.FALSE, fromCache.get(0));
        assertEquals(1L, prefs.getLong("room_id", 0));
        assertEquals(101L, prefs.getLong("record_id", 0));

        LiveRoomStrategy.handler(RuntimeEnvironment.getApplication(), callBack);
        // There is no await here, because a cached result from the same day is expected to arrive
        // before handler returns.
        assertEquals(Boolean.TRUE, fromCache.get(1));

        // a cache from yesterday is fetched again
        prefs.edit().putLong("room_time", System.currentTimeMillis() - 24 * 3600 * 1000L).commit();
        // A timestamp 24 hours old falls on an earlier day, so the third call must fetch again and
        // report cached as false.
        LiveRoomStrategy.handler(RuntimeEnvironment.getApplication(), callBack);
        await(() -> fromCache.size() == 3);
        assertEquals(Boolean.FALSE, fromCache.get(2));
    }

    @Test
    public void noteSentShowsInMyNotes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final ExpertDialog dialog = new ExpertDialog(activity);
        Roomer teacher = new Roomer();
        teacher.username = "t_zhou";
        // Gives the dialog the teacher whose username the saved note must carry.
        dialog.setData(teacher, 1L);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.et_question)).setText("白银还能拿吗？");
        dialog.findViewById(R.id.tv_send_note).performClick();
        // The dialog closing is taken as the sign that the note request has finished.
        await(() -> !dialog.isShowing());

        // as MyNoteActivity asks for the latest page
        ArrayList<MyNote> notes = ApiFactory.getJryApi().getMyAllNotes(1, 101, 0, 15).toBlocking().first();
        // The newest note is expected first on the returned page.
        assertEquals("白银还能拿吗？", notes.get(0).getContent());
        assertEquals("t_zhou", notes.get(0).getTeacher().getUsername());
    }

    @Test
    public void chatSentShowsWhenHallPagesToNewest() throws Exception {
        InvestmentHallRecycleAdapter adapter = new InvestmentHallRecycleAdapter(RuntimeEnvironment.getApplication(),
                new RecyclerView(RuntimeEnvironment.getApplication()));
        adapter.refresh(ApiFactory.getJryApi().getChats(101, 0, 15, null).toBlocking().first().getChatlist());
        // The last read id of the loaded page becomes the chat that the new message quotes.
        long quoted = adapter.getLastReadId();

        assertTrue(ApiFactory.getJryApi().sendChat(1, "我也看多", quoted).toBlocking().first().isSucces());
        // what InvestmentHallFragment.fetchNewData does on a LIVE_CHAT push
        adapter.mergeData(ApiFactory.getJryApi().getChats(101, adapter.getLastReadId(), 20, "max").toBlocking().first().getChatlist());

        // After merging chats newer than the last read id, the new chat is expected at the end of
        // the list.
        Chat last = adapter.getItem(adapter.getItemCount() - 1);
        assertEquals("我也看多", last.getPureContent());
        assertEquals(quoted, last.getQuoteChat().getId());
        // A different id shows that the last item is the new chat and not the quoted one.
        assertFalse(quoted == last.getId());
    }

    @Test
    public void liveArticleShowsItsTitleAndTheTeachersName() {
        TeacherZoneAndLive post = new TeacherZoneAndLive();
        post.title = "本周黄金复盘";
        post.nickname = "周老师";
        post.content = "<p>周线收阳</p>";
        // as LiveRecyclerAdapter's "more" opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("liveMessage", post);
        // The post arrives as the "liveMessage" extra, with type LIVE under "liveType".
        intent.putExtra("liveType", ArticleDetailActivity.Type.LIVE);
        Activity article = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();

        // Only the title and nickname are checked; the HTML content is not.
        assertEquals("本周黄金复盘", ((TextView) article.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("周老师", ((TextView) article.findViewById(R.id.tv_nickname)).getText().toString());
    }
}

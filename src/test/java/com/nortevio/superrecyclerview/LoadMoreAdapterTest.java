/*
 * Drives QueryOutInGoldLoadMoreAdapter first on its own, binding its footer row by hand. It then
 * drives it inside a laid-out SuperRecyclerView, where both the footer tap and the list's scroll
 * listener record the total they ask for into one list.
 */
package com.nortevio.superrecyclerview;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldLoadMoreAdapter;
import com.nortevio.trade.model.result.QueryOutInGoldResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Paging of the transfer-record list: the load-more row after the rows, a retry, the end, and a scroll during a load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreAdapterTest {

    @Test
    public void pagesUntilAnEmptyPageEndsTheList() {
        QueryOutInGoldLoadMoreAdapter adapter = new QueryOutInGoldLoadMoreAdapter(RuntimeEnvironment.getApplication());
        final List<Integer> asked = new ArrayList<>();
        adapter.setOnLoadMoreClickListener((total, before) -> asked.add(total));
        adapter.refresh(Arrays.asList(new QueryOutInGoldResult(), new QueryOutInGoldResult()));
        // Two rows plus the footer row make three items.
        assertEquals(3, adapter.getItemCount());

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The footer sits at the index just past the rows, here 2. Its holder is made once and
        // rebound as the list grows.
        RecyclerView.ViewHolder footer = adapter.createViewHolder(parent, adapter.getItemViewType(2));
        adapter.showError();
        adapter.bindViewHolder(footer, 2);
        assertEquals("加载失败，点击重试", ((TextView) footer.itemView).getText().toString());
        footer.itemView.performClick();
        // A tap on the error footer asks for more with total 3, equal to the item count at that
        // moment.
        assertEquals(Arrays.asList(3), asked);

        adapter.add(Arrays.asList(new QueryOutInGoldResult()));
        assertEquals(4, adapter.getItemCount());
        // An empty page ends the list, and the footer, now at index 3, is rebound to show the end
        // text.
        adapter.add(new ArrayList<>());
        adapter.bindViewHolder(footer, 3);
        assertEquals("没有更多了", ((TextView) footer.itemView).getText().toString());
        // Once the list has ended, tapping the footer no longer calls the listener.
        footer.itemView.performClick();
        assertEquals(1, asked.size());
    }

    @Test
    public void aScrollWhileATappedPageLoadsDoesNotAskForItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        SuperRecyclerView list = new SuperRecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        QueryOutInGoldLoadMoreAdapter adapter = new QueryOutInGoldLoadMoreAdapter(app);
        List<QueryOutInGoldResult> rows = new ArrayList<>();
        // Thirty rows, each with its date and both flag fields set before it is bound.
        for (int i = 0; i < 30; i++) {
            QueryOutInGoldResult row = new QueryOutInGoldResult();
            row.oDate = "2016-03-01 10:00";
            row.accessWay = row.inAccountFlag = "1";
            rows.add(row);
        }
        adapter.refresh(rows);
        list.setAdapter(adapter);
        list.getRecyclerView().scrollToPosition(rows.size());
        // Measuring and laying out at 480 × 800 makes the RecyclerView create holders, so the
        // footer at position 30 has a view after the scroll to it.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        final List<Integer> asked = new ArrayList<>();
        list.setMoreListener((total, left) -> asked.add(total));
        adapter.setOnLoadMoreClickListener((total, before) -> asked.add(total));

        // The tap asks for total 31, which is 30 rows plus the footer. The small upward scroll
        // while that load is pending must not add a second request from the list's more listener.
        list.getRecyclerView().findViewHolderForAdapterPosition(rows.size()).itemView.performClick();
        list.getRecyclerView().scrollBy(0, -10);
        assertEquals(Arrays.asList(31), asked);
    }
}

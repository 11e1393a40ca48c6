package com.nortevio.chart;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Looper;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.nortevio.chart.dataCenter.KlineQuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenter;
import com.nortevio.chart.dataCenter.QuoteDataCenterFactory;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QueryType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.standin.HttpStandIn;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartDataTest {
    /**
     * Every bar's trade date is a whole number of days after this base date.
     */
    private static final DateTime T0 = new DateTime(2016, 3, 1, 0, 0);

    /**
     * Each hlc row is {high, low, close}; open equals close, volume is 10 + i, and from shifts the
     * first date so two pages can overlap.
     */
    private static QuoteDataList page(String sid, int from, float[][] hlc) {
        QuoteDataList list = new QuoteDataList();
        list.info.sid = sid;
        for (int i = 0; i < hlc.length; i++) {
            QuoteData q = new QuoteData();
            q.sid = sid;
            q.tradeDate = T0.plusDays(from + i);
            q.high = hlc[i][0];
            q.low = hlc[i][1];
            q.open = q.close = hlc[i][2];
            q.volume = 10 + i;
            list.data.add(q);
        }
        return list;
    }

    /**
     * Returns the data of the named line for "T.IDX" daily, or null if the index has no line by
     * that name.
     */
    private static float[] line(String index, String name, int[] params) {
        // The index's current parameters are saved here and put back in finally, so a test's
        // parameters never leak into the next lookup.
        int[] saved = IndexFactory.getIndexConfig(index).getIndexValues();
        IndexFactory.getIndexConfig(index).setIndexValues(params);
        try {
            for (IndexLineData data : IndexFactory.getIndexLine(index).getLine("T.IDX", LineType.k1d)) {
                if (data.name.equals(name)) return data.data;
            }
            return null;
        } finally {
            IndexFactory.getIndexConfig(index).setIndexValues(saved);
        }
    }

    @Test
    public void maMacdKdjOfKnownSeries() {
        QuoteDataProviderFactory.getDataProvider("T.IDX", LineType.k1d)
                .setDataList(page("T.IDX", 0, new float[][]{{11, 9, 10}, {13, 10, 12}, {12, 10, 11}, {14, 11, 13}}));
        // Closes are 10, 12, 11, 13. MA2 is 11, 11.5, 12 from bar 1; MA3 is (10+12+11)/3 = 11 and
        // (12+11+13)/3 = 12 from bar 2.
        float[] ma2 = line("MA", "MA2", new int[]{2, 3}), ma3 = line("MA", "MA3", new int[]{2, 3});
        // Bars before a full window have no average and hold NaN.
        assertTrue(Float.isNaN(ma2[0]) && Float.isNaN(ma3[1]));
        assertArrayEquals(new float[]{11, 11.5f, 12}, new float[]{ma2[1], ma2[2], ma2[3]}, 1e-4f);
        assertArrayEquals(new float[]{11, 12}, new float[]{ma3[2], ma3[3]}, 1e-4f);
        // MACD(2,3,2): DIF 0, 1/3, 1/9, 10/27; DEA 0, 2/9, 4/27, 8/27; MACD = 2(DIF - DEA)
        int[] macd = {2, 3, 2};
        assertEquals(10 / 27f, line("MACD", "DIF", macd)[3], 1e-4f);
        assertEquals(8 / 27f, line("MACD", "DEA", macd)[3], 1e-4f);
        assertEquals(4 / 27f, line("MACD", "MACD", macd)[3], 1e-4f);
        // KDJ(3,3,3): RSV 50, 75, 50, 75 (last window bars 1..3: 10..14)
        int[] kdj = {3, 3, 3};
        // K starts at the first RSV (50), then K = 2/3·K + 1/3·RSV. For example 2/3·50 + 75/3 =
        // 175/3, and the same step gives 500/9 and then 1675/27.
        assertArrayEquals(new float[]{50, 175 / 3f, 500 / 9f, 1675 / 27f}, line("KDJ", "K", kdj), 1e-3f);
        // D smooths K the same way from 50: 475/9, 1450/27, then 2/3·1450/27 + 1675/81 = 4575/81.
        // J is 3K − 2D.
        assertEquals(4575 / 81f, line("KDJ", "D", kdj)[3], 1e-3f);
        assertEquals(3 * 1675 / 27f - 2 * 4575 / 81f, line("KDJ", "J", kdj)[3], 1e-3f);
    }

    @Test
    public void pushedTickUpdatesLastBarOfDataCenter() throws Exception {
        HttpStandIn.start();
        final QuoteDataList[] loaded = new QuoteDataList[1];
        // The result is delivered on the main looper, so the loop below sleeps and idles it for up
        // to 200 × 50 ms until onSuccess stores the list.
        QuoteDataCenter center = QuoteDataCenterFactory.getDataCenter("SGE.AUT+D", LineType.k5m);
        center.withContext(RuntimeEnvironment.getApplication()).withResponseListener(new QuoteDataCenter.ResponseListener() {
            @Override
            public void onSuccess(QuoteDataList list, String categoryId, LineType lineType, QueryType queryType, boolean emptyData) {
                loaded[0] = list;
            }

            @Override
            public void onError(Throwable e, LineType lineType, QueryType queryType) {
                throw new AssertionError(e);
            }
        });
        initDb();
        center.fetchNormal();
        for (int i = 0; i < 200 && loaded[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener is removed so later callbacks cannot reach the onError that throws.
        center.removeResponseListener();
        QuoteDataProvider provider = QuoteDataProviderFactory.getDataProvider("SGE.AUT+D", LineType.k5m);
        provider.setDataList(loaded[0]);
        int bars = provider.getDataSize();
        QuoteData last = provider.getLastQuoteData();
        assertTrue(bars > 1);

        QuoteData tick = new QuoteData();
        tick.sid = "SGE.AUT+D";
        // Same trade date as the last bar: the tick updates that bar instead of adding one.
        tick.tradeDate = last.tradeDate;
        // The close is set above the bar's high, so the merged bar's high must rise to it while
        // its open stays.
        tick.close = last.high + 1;
        provider.setLatestQuotePrice(tick);
        assertEquals(bars, provider.getDataSize());
        assertEquals(last.high + 1, provider.getLastQuoteDataWithQuotePrice().close, 1e-4f);
        assertEquals(last.high + 1, provider.getLastQuoteDataWithQuotePrice().high, 1e-4f);
        assertEquals(last.open, provider.getLastQuoteDataWithQuotePrice().open, 1e-4f);

        QuoteData next = tick.copy();
        // Five minutes on, one k5m interval later, so this tick opens a new bar and the count
        // grows by one.
        next.tradeDate = last.tradeDate.plusMinutes(5);
        provider.setLatestQuotePrice(next);
        assertEquals(bars + 1, provider.getDataSize());
    }

    /**
     * Dispose then initialise, so each use gets a fresh configuration with the two K-line models
     * and the Date serializer.
     */
    private static void initDb() {
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(KLineInfo.class, KLineData.class).addTypeSerializers(UtilDateSerializer.class).create());
    }

    @Test
    public void kLinePageSavedAndReadBack() {
        initDb();
        KlineQuoteDataCenter.savePage(page("SGE.AGT+D", 0, new float[][]{{11, 9, 10}, {13, 10, 12}, {12, 10, 11}}), LineType.k1d);
        // This page covers days 2 and 3 and so overlaps day 2 of the first page; the read below
        // shows day 2 taking the later page's close 14 and high 15.
        KlineQuoteDataCenter.savePage(page("SGE.AGT+D", 2, new float[][]{{15, 10, 14}, {14, 11, 13}}), LineType.k1d);
        // With no date and a limit of 10, all four saved days come back, oldest first, and info
        // spans T0 to T0 + 3 days.
        QuoteDataList all = KlineQuoteDataCenter.readPage("SGE.AGT+D", LineType.k1d, null, 10);
        assertEquals(4, all.data.size());
        assertEquals(T0, all.info.start);
        assertEquals(T0.plusDays(3), all.info.end);
        assertEquals(14f, all.data.get(2).close, 0);
        assertEquals(15f, all.data.get(2).high, 0);
        assertEquals(T0.plusDays(3), all.data.get(3).tradeDate);

        // Reading before day 3 with a limit of 2 gives the two nearest earlier bars, days 1 and 2,
        // still oldest first.
        List<QuoteData> older = KlineQuoteDataCenter.readPage("SGE.AGT+D", LineType.k1d, T0.plusDays(3).toDate(), 2).data;
        assertEquals(2, older.size());
        assertEquals(T0.plusDays(1), older.get(0).tradeDate);
        // Pages are kept per line type: nothing was saved for k5m.
        assertTrue(KlineQuoteDataCenter.readPage("SGE.AGT+D", LineType.k5m, null, 10).data.isEmpty());
    }
}

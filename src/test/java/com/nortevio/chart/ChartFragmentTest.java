package com.nortevio.chart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.github.mikephil.charting.data.CandleEntry;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.db.model.KLineData;
import com.nortevio.chart.db.model.KLineInfo;
import com.nortevio.chart.db.typeSerializer.UtilDateSerializer;
import com.nortevio.chart.listener.ILineTypeTabContainer;
import com.nortevio.chart.listener.OnLineTypeChangeListener;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.QuoteDataList;
import com.nortevio.chart.view.AvgChartView;
import com.nortevio.chart.view.MainKlineChartView;
import com.nortevio.standin.HttpStandIn;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChartFragmentTest {
    private static final String SID = "SGE.AUT+D";

    @Test
    public void switchesFromTimeShareToKlineAndDrawsItsBars_backToTimeShareItsAxesShowDigitsAndPercent() throws Exception {
        HttpStandIn.start();
        // The database is re-initialised with the K-line models before the fragment starts loading
        // K-line data.
        ActiveAndroid.dispose();
        ActiveAndroid.initialize(new Configuration.Builder(RuntimeEnvironment.getApplication())
                .addModelClasses(KLineInfo.class, KLineData.class).addTypeSerializers(UtilDateSerializer.class).create());
        ChartFragment chart = new ChartFragment.ChartFragmentBuilder().withCategoryId(SID).withBondCategory("TD").withShowTab(true)
                .withHasVolume(true).withDecimalDigits(2).build();
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow adds the fragment at once, so getView below is already built.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        final OnLineTypeChangeListener[] tabs = new OnLineTypeChangeListener[1];
        // The test depends on the fragment calling setOnLineTypeChangeListener during this call;
        // otherwise tabs[0] stays null.
        chart.setLineTypeTabContainer(new ILineTypeTabContainer() {
            public void setIndexPermissions(String sid) {
            }

            public void setOnLineTypeChangeListener(OnLineTypeChangeListener listener) {
                tabs[0] = listener;
            }

            public void show(LineType lineType) {
            }
        });

        // The new line type comes first and the previous one second: here daily K replaces
        // time-share.
        tabs[0].onLineTypeChanged(LineType.k1d, LineType.avg);
        MainKlineChartView kline = (MainKlineChartView) chart.getView().findViewById(R.id.chart_module_kline_chart_view);
        for (int i = 0; i < 200 && kline.getData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(View.GONE, chart.getView().findViewById(R.id.ll_avg_chart_container).getVisibility());
        assertTrue(kline.isShown());
        List<QuoteData> bars = QuoteDataProviderFactory.getDataProvider(SID, LineType.k1d).getQuoteDatasWithQuotePrice();
        List<CandleEntry> candles = kline.getData().getCandleData().getDataSets().get(0).getYVals();
        assertTrue(candles.size() > 1);
        // The chart shows at most the last 60 bars, fewer if the provider holds fewer.
        assertEquals(Math.min(bars.size(), 60), candles.size());
        for (int i = 0; i < candles.size(); i++) {
            // Candles line up with the newest bars: with 100 bars and 60 candles, candle 0 is bar
            // 40.
            QuoteData bar = bars.get(bars.size() - candles.size() + i);
            CandleEntry candle = candles.get(i);
            assertEquals(i, candle.getXIndex());
            assertArrayEquals(new float[]{bar.open, bar.high, bar.low, bar.close},
                    new float[]{candle.getOpen(), candle.getHigh(), candle.getLow(), candle.getClose()}, 0);
        }
        // The left axis must start at or below the first candle's low, so that candle is not cut
        // off.
        assertTrue(kline.getAxisLeft().mAxisMinimum <= candles.get(0).getLow());

        tabs[0].onLineTypeChanged(LineType.avg, LineType.k1d);
        AvgChartView avg = (AvgChartView) chart.getView().findViewById(R.id.chart_module_chart_view);
        for (int i = 0; i < 200 && avg.getData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AxisY price = avg.getData().getAxisYLeft(), percent = avg.getData().getAxisYRight();
        // The price axis uses the two decimal digits set on the builder.
        assertTrue(price.format(price.getValues().get(1).getValue()).matches("\\d+\\.\\d{2}"));
        // The right axis shows percent, and its fourth label is negative, below the reference
        // price.
        assertTrue(percent.format(percent.getValues().get(3).getValue()).matches("-\\d+\\.\\d{2}%"));
    }

    @Test
    public void homeChartFetchesAgainWhenItResumesAfterAPause() throws Exception {
        HttpStandIn.start();
        HomeChartFragment chart = new HomeChartFragment.ChartFragmentBuilder().withCategoryId(SID).withBondCategory("TD")
                .withDecimalDigits(2).build();
        // The controller is kept so the activity can be paused and resumed.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        AvgChartView avg = (AvgChartView) chart.getView().findViewById(R.id.chart_module_chart_view);
        for (int i = 0; i < 200 && avg.getData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avg.getData());

        controller.pause();
        // The data is cleared while paused, so the wait below only ends when a fetch after resume
        // fills the chart again.
        avg.clear();
        controller.resume();
        for (int i = 0; i < 200 && avg.getData() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(avg.getData());
    }

    @Test
    public void klineIndexLabelsShowTheCategorysDigits() {
        QuoteDataList bars = new QuoteDataList();
        // Six bars with open, high, low and close all 1.2345 + i; the mean of the last five is
        // 4.2345, which the label shows with three digits as 4.235.
        for (int i = 0; i < 6; i++) {
            QuoteData q = new QuoteData();
            q.tradeDate = new DateTime(2016, 3, 1, 0, 0).plusDays(i);
            q.open = q.close = q.high = q.low = 1.2345f + i;
            bars.data.add(q);
        }
        QuoteDataProviderFactory.getDataProvider("T.DIG", LineType.k1d).setDataList(bars);
        // The digit count is a static setting, so it holds for every provider after this call.
        QuoteDataProvider.setDecimalDigits(3);
        MainKlineChartView kline = new MainKlineChartView(RuntimeEnvironment.getApplication());
        // The view needs a size before it can draw its labels.
        kline.layout(0, 0, 480, 300);
        kline.updateChartView(0, bars.data.size(), "MA", LineType.k1d, "T.DIG");
        final List<String> texts = new ArrayList<>();
        // The canvas records each drawText call instead of testing pixels.
        kline.draw(new Canvas(Bitmap.createBitmap(480, 300, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        // On failure the message lists every text drawn.
        assertTrue(texts.toString(), texts.contains("MA5:4.235"));
    }
}

/*
 * Builds the chart data for the K-line main chart over the bar window [start, end) of the
 * provider's quote list. Each bar becomes one candle with an x label, and the lines of the
 * selected main index are added to the same CombinedData. updateLeftAxis sets up the price axis
 * and the index labels with the provider's decimal digit count. onDrawExtra draws the index value
 * labels for the base class's startIndex and endIndex window once data is set.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.TimerAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * K-line main chart: one candle per bar of the window plus the lines of the main index (MA, TJ,
 * QK, ...); x labels are the bars' dates, or times for intraday line types.
 */
public class MainKlineChartView extends KlineChartViewBase {
    /**
     * Only stored and returned by this class.
     */
    private TimerAxis timerAxis;

    public MainKlineChartView(Context context) {
        super(context);
    }

    public MainKlineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    @Override
    protected CombinedData buildChartData(int start, int end) {
        List<QuoteData> quoteDatas = getDataProvider().getQuoteDatasWithQuotePrice();
        // Bars at least 1440 minutes apart, a day or more, are labelled with the date alone.
        // Intraday bars get month-day plus hour:minute.
        String pattern = lineType.minutesOfAdjacentData >= 1440 ? "yyyy-MM-dd" : "MM-dd HH:mm";
        List<String> xVals = new ArrayList<>();
        List<CandleEntry> candles = new ArrayList<>();
        for (int i = start; i < end; i++) {
            QuoteData q = quoteDatas.get(i);
            // X positions are relative to start, so the bar at start sits at x 0. A bar without a
            // trade date is labelled with that position: start 100 and i 103 give "3".
            xVals.add(q.tradeDate == null ? String.valueOf(i - start) : q.tradeDate.toString(pattern));
            // The CandleEntry arguments run high, low, open, close, not the usual open-first
            // order.
            candles.add(new CandleEntry(i - start, q.high, q.low, q.open, q.close));
        }
        ThemeConfig.Kline config = ThemeConfig.themeConfig.kline;
        CandleDataSet candleSet = new CandleDataSet(candles, "K");
        candleSet.setIncreasingColor(config.candle_increasing_color);
        // Rising candles are drawn hollow and falling candles filled.
        candleSet.setIncreasingPaintStyle(Paint.Style.STROKE);
        candleSet.setDecreasingColor(config.candle_decreasing_color);
        candleSet.setDecreasingPaintStyle(Paint.Style.FILL);
        candleSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The candle data and the combined data share the same xVals list, so the index lines get
        // the candles' labels and positions.
        CandleData candleData = new CandleData(xVals, candleSet);
        candleData.setDrawValues(false);
        CombinedData combinedData = new CombinedData(xVals);
        combinedData.setData(candleData);
        // The index lines get the same window and the whole quote list, not just the window's
        // slice.
        combinedData.setData(buildLineData(start, end, IndexFactory.getIndexLine(indexName), quoteDatas));
        return combinedData;
    }

    @Override
    protected void updateLeftAxis() {
        YAxis leftAxis = getAxisLeft();
        leftAxis.setLabelCount(5);
        leftAxis.setStartAtZero(false);
        leftAxis.setSpaceTop(5);
        leftAxis.setSpaceBottom(5);
        // The axis and the index labels take the same digit count, so their prices print alike.
        leftAxis.setValueFormatter(new DefaultYAxisValueFormatter(QuoteDataProvider.getDecimalDigits()));
        indexLabelRenderer.setFormatDigits(QuoteDataProvider.getDecimalDigits());
    }

    @Override
    protected void onDrawExtra(Canvas canvas) {
        // Nothing is drawn before data has been set.
        if (mDataNotSet) return;
        drawIndexLabel(canvas, startIndex, endIndex);
    }
}

/*
 * Turns bars into time-share chart data. It merges a pushed price into the current bar, builds the
 * close and average lines with their price and per-cent axes, and makes the bottom labels for the
 * one-day and two-day axes. The one-day labels are spaced by a shared static hour step that
 * callers may change.
 */
package com.nortevio.chart.util;

import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.model.AvgDataEntry;
import com.nortevio.chart.model.AvgLineChartData;
import com.nortevio.chart.model.AxisX;
import com.nortevio.chart.model.AxisY;
import com.nortevio.chart.model.Line;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.model.TimerAxis;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Builds chart data from bars.
 */
public class ChartUtil {
    private static int timeAxisHoursPerStep = 2;

    public static void setTimeAxisHoursPerStep(int hours) {
        // At least 1, so the label loop in createBottomAxisOfAvg always advances.
        timeAxisHoursPerStep = Math.max(1, hours);
    }

    /** SGE (Shanghai Gold Exchange) deferred contracts trade in the T+D night-and-day session. */
    public static boolean isTdMarket(String market) {
        return "SGE".equals(market);
    }

    /** The latest bar from a pushed price and the bars (or points) since its bar began. */
    public static QuoteData computeQuoteDataByQuotePrice(QuoteData quotePrice, List<QuoteData> quoteDatas) {
        // With no bars the pushed price itself is returned, not a copy.
        if (quoteDatas == null || quoteDatas.isEmpty()) {
            return quotePrice;
        }
        QuoteData bar = quotePrice.copy();
        QuoteData first = quoteDatas.get(0);
        bar.tradeDate = first.tradeDate;
        bar.open = first.open;
        // The bar takes its date and open from the first bar, and its high and low start at the
        // pushed close and widen over every bar. Open 10, highs up to 12, lows down to 9 and a
        // close of 11 give high 12 and low 9. Volume skips the pushed object if it is in the list.
        bar.high = quotePrice.close;
        bar.low = quotePrice.close;
        float volume = 0;
        for (QuoteData q : quoteDatas) {
            bar.high = Math.max(bar.high, q.high);
            bar.low = Math.min(bar.low, q.low);
            if (q != quotePrice) {
                volume += q.volume;
            }
        }
        bar.volume = volume;
        return bar;
    }

    /** Close and average lines, the left axis symmetric around the previous close in the category's digits, the right one in per cent. */
    public static AvgLineChartData createAvgLineData(List<QuoteData> quoteDatas, int decimalDigits, float preClose) {
        AvgLineChartData data = new AvgLineChartData();
        data.setDecimalDigits(decimalDigits);
        data.setPreClose(preClose);
        Line<AvgDataEntry> close = new Line<>(Line.Label.CLOSE, ThemeConfig.themeConfig.kline.high_light_color);
        Line<AvgDataEntry> avg = new Line<>(Line.Label.AVG, ThemeConfig.themeConfig.kline.candle_decreasing_color);
        float span = 0;
        DateTime lastDate = null;
        for (QuoteData q : quoteDatas) {
            // A point marks a day cross when its day of year differs from the previous point's and
            // it falls before 20:00, so a night session starting at 20:00 does not count as a
            // cross.
            boolean cross = lastDate != null && q.tradeDate.getDayOfYear() != lastDate.getDayOfYear() && q.tradeDate.getHourOfDay() < 20;
            lastDate = q.tradeDate;
            close.getPoints().add(new AvgDataEntry(q.tradeDate.getMillis(), q.close, cross));
            avg.getPoints().add(new AvgDataEntry(q.tradeDate.getMillis(), q.avg, cross));
            span = Math.max(span, Math.max(Math.abs(q.high - preClose), Math.abs(q.low - preClose)));
        }
        if (!quoteDatas.isEmpty()) {
            data.getLines().add(close);
            data.getLines().add(avg);
        }
        // With no movement the axis spans 1% of the previous close: a close of 300 gives 297 to
        // 303.
        if (span == 0) {
            span = preClose * 0.01f;
        }
        data.setAxisYLeft(new AxisY(preClose + span, preClose - span, 5));
        data.getAxisYLeft().setFormatter(new DefaultYAxisValueFormatter(decimalDigits));
        // The right axis shows the same span in per cent: a span of 4 on a close of 200 gives ±2%.
        // A zero close yields 0 instead of dividing by zero.
        float percent = preClose == 0 ? 0 : span / preClose * 100;
        data.setAxisYRight(new AxisY(percent, -percent, 5));
        data.getAxisYRight().setFormatter(new PercentFormatter(2));
        return data;
    }

    public static AxisX createBottomAxisOfAvg(TimerAxis timerAxis) {
        AxisX axis = new AxisX();
        // The end is inclusive: 06:00 to 06:00 with a 2-hour step gives 13 labels, while 20:00 to
        // 15:30 gives 20:00 through 14:00 and no 15:30 label.
        for (DateTime t = timerAxis.getOpenTime(); !t.isAfter(timerAxis.getEndTime()); t = t.plusHours(timeAxisHoursPerStep)) {
            axis.add(t.getMillis(), t.toString("HH:mm"));
        }
        return axis;
    }

    public static AxisX createBottomAxisOfAvg2d(DateTime tradeDate, DateTime openTime) {
        AxisX axis = new AxisX();
        // Puts two date labels at the previous open and the current open; they are named from the
        // trade date when it is given, otherwise from the open time.
        DateTime day = tradeDate == null ? openTime : tradeDate;
        axis.add(openTime.minusDays(1).getMillis(), day.minusDays(1).toString("MM-dd"));
        axis.add(openTime.getMillis(), day.toString("MM-dd"));
        return axis;
    }
}

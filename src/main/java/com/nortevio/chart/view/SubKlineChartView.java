/*
 * Builds the data for the chart's secondary pane: one indicator, chosen by indexName, drawn as
 * bars, lines or both over the visible window start..end of the quote list. buildChartData asks
 * IndexFactory for the indicator, turns its bar series into BarEntry sets for the window and
 * combines them with the line data. X positions are renumbered from 0, so the window always begins
 * at the left edge. After the base class computes the axis range, calcMinMax picks the MACD
 * decimal places, and the y range overrides and updateLeftAxis fit bounds, padding, label count
 * and formatter to the same indexName string.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;

import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.QuoteData;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.DefaultYAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.VolumeValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * K线图副图
 */
public class SubKlineChartView extends KlineChartViewBase {

  /**
   * Formatter instances are created once and reused across redraws; the MACD one is passed through
   * withDigits whenever the axis range is recomputed.
   */
  private DefaultYAxisValueFormatter macdValueFormatter = new DefaultYAxisValueFormatter(2);
  private YAxisValueFormatter percentValueFormatter = new PercentFormatter(0);
  private YAxisValueFormatter volumeValueFormatter = new VolumeValueFormatter();
  private DefaultYAxisValueFormatter defaultAxisFormatter = new DefaultYAxisValueFormatter(2);

  public SubKlineChartView(Context context) {
    super(context);
  }

  public SubKlineChartView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SubKlineChartView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override protected CombinedData buildChartData(final int start, final int end) {
    Log.d(TAG, String.format("===buildChartData, start:%d, end:%d", start, end));
    List<QuoteData> quoteDatas = getDataProvider().getQuoteDatasWithQuotePrice();
    // For VOLUME with more than 300 quotes, the last quote's volume field is overwritten with its
    // totalVolume before any bars are built, so the newest bar shows that figure; the QuoteData
    // object itself is changed.
    if (indexName.equals("VOLUME") && quoteDatas.size() > 300) {
      quoteDatas.get(quoteDatas.size() - 1).volume = quoteDatas.get(quoteDatas.size() - 1).totalVolume;
    }
    // The label count is end - start, matching the 0-based xIndex that buildBarData gives each
    // bar, so bar i of the window sits at label i.
    CombinedData combinedData = new CombinedData(generateXVals(quoteDatas, start, end));
    IndexLine indexLine = IndexFactory.getIndexLine(indexName);

    // buildBarData always returns an object, possibly with no entries, so barData is non-null in
    // both highlight branches below; exactly one of bar and line data gets highlighting enabled.
    BarData barData = buildBarData(start, end, indexLine, quoteDatas);
    LineData lineData = buildLineData(start, end, indexLine, quoteDatas);

    // 有柱状数据时由柱状图高亮，否则由线高亮
    if (barData != null && barData.getYValCount() > 0) {
      barData.setHighlightEnabled(true);
      lineData.setHighlightEnabled(false);
    } else {
      barData.setHighlightEnabled(false);
      lineData.setHighlightEnabled(true);
    }
    combinedData.setData(barData);
    combinedData.setData(lineData);

    return combinedData;
  }

  /**
   * 生成X轴的值，从0开始依次编号
   *
   * @param start 显示的开始点索引
   * @param end 显示的结束点索引
   */
  private List<String> generateXVals(List<QuoteData> quoteDatas, final int start, final int end) {
    List<String> xVals = new ArrayList<>();

    // Labels are plain counters: for start 40 and end 100 the list holds "0" through "59"; when
    // end is not greater than start it is empty.
    int xIndex = 0;
    for (int i = start; i < end; i++) {
      xVals.add(String.valueOf(xIndex));
      xIndex++;
    }
    return xVals;
  }

  @Override protected void init() {
    super.init();
  }

  @Override protected void calcMinMax() {
    super.calcMinMax();
    // Runs after super.calcMinMax so the MACD digit count comes from the freshly computed left
    // axis range.
    calcLeftAxisFormatterByMinMax();
  }

  private void calcLeftAxisFormatterByMinMax() {
    if (indexName.equals("MACD")) {
      //动态计算小数位
      float maxLeft = mAxisLeft.mAxisMaximum;
      float minLeft = mAxisLeft.mAxisMinimum;
      // At least 2 decimals are kept: if getDecimals reports fewer for the axis span, 2 is used.
      // The same count goes to the index label renderer so labels and axis show the same
      // precision.
      int digits = Math.max(Utils.getDecimals(maxLeft - minLeft), 2);
      this.getAxisLeft().setValueFormatter(macdValueFormatter.withDigits(digits));
      indexLabelRenderer.setFormatDigits(digits);
    } else {
      indexLabelRenderer.resetFormatDigits();
    }
  }

  @Override protected void onDrawExtra(Canvas canvas) {
    // Nothing is drawn until data is set; after that the index labels cover the current visible
    // window.
    if (mDataNotSet) return;
    drawIndexLabel(canvas, startIndex, endIndex);
  }

  @Override protected float getYMinOfLeftAxis() {
    float yMin = super.getYMinOfLeftAxis();
    // With bars present, the range is widened to include the lowest bar value on the left axis.
    // RSI is pinned to 0..100, and KDJ is widened to reach at least 10 and 90: a KDJ range of
    // 15..85 becomes 10..90, while 5..95 stays.
    if (hasBarData()) { // bar best to fit the bar range
      yMin = Math.min(getBarData().getYMin(YAxis.AxisDependency.LEFT), yMin);
    } else if (indexName.equals("RSI")) {
      yMin = 0;
    } else if (indexName.equals("KDJ")) {
      yMin = Math.min(yMin, 10);
    }
    return yMin;
  }

  @Override protected float getYMaxOfLeftAxis() {
    float yMax = super.getYMaxOfLeftAxis();
    if (hasBarData()) { // bar best to fit the bar range
      // Mirrors the minimum: bars widen the top, RSI tops out at 100, and KDJ reaches at least 90.
      // The bar check comes first, so an RSI or KDJ indicator with bar series uses the bar rule
      // instead.
      yMax = Math.max(getBarData().getYMax(YAxis.AxisDependency.LEFT), yMax);
    } else if (indexName.equals("RSI")) {
      yMax = 100;
    } else if (indexName.equals("KDJ")) {
      yMax = Math.max(yMax, 90);
    }
    return yMax;
  }

  @Override protected void updateLeftAxis() {
    YAxis leftAxis = this.getAxisLeft();
    // MACD gets two axis labels, every other indicator three.
    if (indexName.equals("MACD")) {
      leftAxis.setLabelCount(2);
    } else {
      leftAxis.setLabelCount(3);
    }

    // Volume starts at zero with 10 percent headroom and none below. KDJ and RSI get no padding
    // and the percent formatter, so the axis ends at the computed bounds. MACD and all other
    // indicators get 10 percent on each side.
    if (indexName.equals("VOLUME")) {
      leftAxis.setStartAtZero(true);
      leftAxis.setSpaceTop(10);
      leftAxis.setSpaceBottom(0);
      leftAxis.setValueFormatter(volumeValueFormatter);
    } else if (indexName.equals("KDJ") || indexName.equals("RSI")) {
      leftAxis.setStartAtZero(false);
      leftAxis.setSpaceTop(0);
      leftAxis.setSpaceBottom(0);
      leftAxis.setValueFormatter(percentValueFormatter);
    } else if (indexName.equals("MACD")) {
      leftAxis.setStartAtZero(false);
      leftAxis.setSpaceTop(10);
      leftAxis.setSpaceBottom(10);
      leftAxis.setValueFormatter(macdValueFormatter);
    } else {
      leftAxis.setStartAtZero(false);
      leftAxis.setSpaceTop(10);
      leftAxis.setSpaceBottom(10);
      leftAxis.setValueFormatter(defaultAxisFormatter);
    }

    // Only KDJ restricts its labels to 20..80; every other indicator resets it, so switching away
    // from KDJ clears the custom range.
    if (indexName.equals("KDJ")) {
      leftAxis.setCustomLabelMinMax(20, 80);
    } else {
      leftAxis.resetCustomLabelMinMax();
    }
  }

  @Override protected boolean isValidLineData(IndexLineData indexLineData, int index) {
    // Only NaN counts as invalid; zero and negative values are kept.
    float indexValue = indexLineData.data[index];
    return !Float.isNaN(indexValue);
  }

  /**
   * 创建柱状图数据
   */
  private BarData buildBarData(int start, int end, IndexLine indexLine,
      List<QuoteData> quoteDatas) {
    BarData barData = new BarData();
    barData.setDrawValues(false);
    // A missing indicator, or one with no series, yields an empty BarData rather than null.
    if (indexLine == null) {
      return barData;
    }
    List<IndexLineData> indexLines = indexLine.getLine(categoryId, lineType);
    if (indexLines == null || indexLines.isEmpty()) {
      return barData;
    }
    ThemeConfig.Kline klineConfig = ThemeConfig.themeConfig.kline;
    for (IndexLineData indexLineData : indexLines) {
      // Only series flagged barLine become bars; the others are left to the line data.
      if (!indexLineData.barLine) continue;
      ArrayList<BarEntry> entries = new ArrayList<>();
      float[] barDatas = indexLineData.data;
      int xIndex = 0;
      // start与end在各个柱状数据集之间共用
      end = Math.min(end, barDatas.length);
      // Because end is overwritten, the clamp carries over between series: with end 120 and a
      // first bar series of length 100, every later series also stops at 100. If start is not
      // below end, the set is empty.
      for (int i = start; i < end; i++) {
        // xIndex restarts at 0 for each series, so entries line up with the labels from
        // generateXVals.
        BarEntry barEntry = new BarEntry(barDatas[i], xIndex);
        // Volume bars are coloured one by one from their own quote; other indicators rely on the
        // set's increase and decrease colours.
        if (indexName.equals("VOLUME")) {
          setColorOfBarData(quoteDatas, i, barEntry);
        }
        entries.add(barEntry);
        xIndex++;
      }
      BarDataSet barDataSet = new BarDataSet(entries, indexLineData.name);
      barDataSet.setBarSpacePercent(40f);
      barDataSet.setIncreaseColor(klineConfig.candle_increasing_color);
      barDataSet.setDecreaseColor(klineConfig.candle_decreasing_color);
      barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
      barData.addDataSet(barDataSet);
    }
    return barData;
  }

  private void setColorOfBarData(List<QuoteData> quoteDatas, int i, BarEntry barEntry) {
    QuoteData quoteData = quoteDatas.get(i);
    // A quote that closes equal to its open counts as rising.
    if (quoteData.close >= quoteData.open) {
      barEntry.setColor(ThemeConfig.themeConfig.kline.candle_increasing_color);
    } else {
      barEntry.setColor(ThemeConfig.themeConfig.kline.candle_decreasing_color);
    }
  }
}

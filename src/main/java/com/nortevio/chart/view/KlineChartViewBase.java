/*
 * Base of the K-line charts, built on the library's CombinedChart. updateChartView or switchIndex
 * sets the category, line type and index name. moveWindow then clamps the bar window to the
 * provider's size, lets the subclass update the left axis and rebuilds the data through
 * buildChartData. Helpers build the index's non-bar lines over the window and, after the library's
 * own drawing, draw the index values at the highlighted or last bar. calcMinMax feeds the left
 * axis from overridable min and max getters.
 */
package com.nortevio.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.nortevio.chart.dataProvider.QuoteDataProvider;
import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.index.IndexLine;
import com.nortevio.chart.index.IndexLineData;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;
import com.nortevio.chart.util.BigDecimalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the K-line charts: shows the bars [startIndex, endIndex) of the category's provider for
 * the line type, with the lines of the selected index; the left axis spans the visible values, with
 * the start at zero and space above and below that the subclass sets on it.
 */
public abstract class KlineChartViewBase extends CombinedChart {
    protected static final String TAG = "KlineChartView";
    /**
     * Colours cycle through these four. buildLineData and IndexLabelRenderer advance through them
     * in the same order over non-bar lines, so each label matches the colour of its line.
     */
    private static final int[] LINE_COLORS = {Color.parseColor("#F5A623"), Color.parseColor("#4A90E2"),
            Color.parseColor("#BD10E0"), Color.parseColor("#7ED321")};
    /**
     * Never null: updateChartView replaces null with an empty name.
     */
    protected String indexName = "";
    protected String categoryId;
    protected LineType lineType;
    /**
     * The window shows bars [startIndex, endIndex); after moveWindow both lie between 0 and the
     * provider's size.
     */
    protected int startIndex;
    protected int endIndex;
    protected IndexLabelRenderer indexLabelRenderer = new IndexLabelRenderer();

    public KlineChartViewBase(Context context) {
        super(context);
    }

    public KlineChartViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KlineChartViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected abstract CombinedData buildChartData(int start, int end);

    protected abstract void updateLeftAxis();

    protected void onDrawExtra(Canvas canvas) {
    }

    protected QuoteDataProvider getDataProvider() {
        return QuoteDataProviderFactory.getDataProvider(categoryId, lineType);
    }

    public void updateChartView(int start, int end, String indexName, LineType lineType, String categoryId) {
        this.indexName = indexName == null ? "" : indexName;
        this.lineType = lineType;
        this.categoryId = categoryId;
        moveWindow(start, end);
    }

    /** Shows the bars [start, end) with the current index. */
    public void moveWindow(int start, int end) {
        // Does nothing until updateChartView has set a category and a line type.
        if (categoryId == null || lineType == null) return;
        int size = getDataProvider().getQuoteDatasWithQuotePrice().size();
        // Both ends are clamped to the bar count, and the end never precedes the start: with size
        // 100, start -5 and end 120 give [0, 100), and start 150 gives an empty window at 100.
        startIndex = Math.max(0, Math.min(start, size));
        endIndex = Math.max(startIndex, Math.min(end, size));
        // The subclass updates the left axis before the new chart data is built and set.
        updateLeftAxis();
        setData(buildChartData(startIndex, endIndex));
        invalidate();
    }

    public void switchIndex(String indexName, String categoryId, LineType lineType) {
        updateChartView(startIndex, endIndex, indexName, lineType, categoryId);
    }

    public void notifyIndexSettingChanged(String indexName) {
        // Clears that index's line state; the window is rebuilt only when that index is the one
        // shown.
        IndexLine indexLine = IndexFactory.getIndexLine(indexName);
        if (indexLine != null) indexLine.clear();
        if (indexName.equals(this.indexName)) moveWindow(startIndex, endIndex);
    }

    /** Newer bars arrived: a window that showed the latest bar follows them. */
    public void notifyHasLatestData(int preSize, String categoryId, LineType lineType) {
        int size = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).getDataSize();
        // A window that reached the old end slides to the new end and keeps its width: [60, 100)
        // with 100 bars growing to 103 becomes [63, 103). Any other window stays where it is.
        if (endIndex >= preSize) {
            int visible = endIndex - startIndex;
            updateChartView(Math.max(0, size - visible), size, indexName, lineType, categoryId);
        } else {
            updateChartView(startIndex, endIndex, indexName, lineType, categoryId);
        }
    }

    public void resetChartView() {
        startIndex = 0;
        endIndex = 0;
        // Clears the highlight and the library's data after zeroing the window.
        highlightValues(null);
        clear();
    }

    public void highlightAt(float x) {
        int visible = endIndex - startIndex;
        if (visible <= 0) return;
        // Maps x across the full view width onto the visible bars and clamps the result: width
        // 500, 50 bars and x 250 give round(24.5) = 25.
        int xIndex = Math.max(0, Math.min(visible - 1, Math.round(x / getWidth() * (visible - 1))));
        highlightValues(new Highlight[]{new Highlight(xIndex, 0)});
    }

    protected boolean isValidLineData(IndexLineData indexLineData, int index) {
        // A value exists when the index has data at that bar and the value is not NaN.
        return index < indexLineData.data.length && !Float.isNaN(indexLineData.data[index]);
    }

    /** The index's non-bar lines over the window, one x per visible bar. */
    protected LineData buildLineData(int start, int end, IndexLine indexLine, List<QuoteData> quoteDatas) {
        LineData lineData = new LineData();
        if (indexLine == null) return lineData;
        List<IndexLineData> lines = indexLine.getLine(categoryId, lineType);
        if (lines == null) return lineData;
        int color = 0;
        for (IndexLineData indexLineData : lines) {
            if (indexLineData.barLine) continue;
            List<Entry> entries = new ArrayList<>();
            for (int i = start; i < end; i++) {
                // Bar lines are left out here. The entry x is the bar's position within the
                // window, so the first visible bar is at 0.
                if (isValidLineData(indexLineData, i)) entries.add(new Entry(indexLineData.data[i], i - start));
            }
            LineDataSet set = new LineDataSet(entries, indexLineData.name);
            set.setColor(LINE_COLORS[color++ % LINE_COLORS.length]);
            set.setDrawCircles(false);
            set.setAxisDependency(YAxis.AxisDependency.LEFT);
            lineData.addDataSet(set);
        }
        lineData.setDrawValues(false);
        return lineData;
    }

    protected boolean hasBarData() {
        return getBarData() != null && getBarData().getYValCount() > 0;
    }

    protected float getYMinOfLeftAxis() {
        return getData() == null ? 0 : getData().getYMin(YAxis.AxisDependency.LEFT);
    }

    protected float getYMaxOfLeftAxis() {
        return getData() == null ? 0 : getData().getYMax(YAxis.AxisDependency.LEFT);
    }

    @Override
    protected void calcMinMax() {
        super.calcMinMax();
        // After the library's own pass, the left axis is recalculated from the getters, which
        // subclasses can override to widen the range.
        mAxisLeft.calculate(getYMinOfLeftAxis(), getYMaxOfLeftAxis());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        onDrawExtra(canvas);
    }

    /** The values of the index lines at the highlighted (or last) bar along the top. */
    protected void drawIndexLabel(Canvas canvas, int start, int end) {
        IndexLine indexLine = IndexFactory.getIndexLine(indexName);
        if (indexLine == null || end <= start) return;
        List<IndexLineData> lines = indexLine.getLine(categoryId, lineType);
        if (lines == null) return;
        int index = end - 1;
        Highlight[] highlighted = getHighlighted();
        // The highlight's x index counts from the window start, so start is added to reach the bar
        // index.
        if (highlighted != null && highlighted.length > 0) index = start + highlighted[0].getXIndex();
        indexLabelRenderer.draw(canvas, lines, index);
    }

    /** Draws "NAME:value" labels; the digits follow the axis unless reset. */
    public static class IndexLabelRenderer {
        private static final int DEFAULT_DIGITS = 2;
        /**
         * Decimal places of the shown values; 2 until setFormatDigits changes it.
         */
        private int digits = DEFAULT_DIGITS;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexLabelRenderer() {
            paint.setTextSize(22);
        }

        public void setFormatDigits(int digits) {
            this.digits = digits;
        }

        public void resetFormatDigits() {
            digits = DEFAULT_DIGITS;
        }

        void draw(Canvas canvas, List<IndexLineData> lines, int index) {
            float x = 4;
            int color = 0;
            for (IndexLineData line : lines) {
                // The colour is taken before the NaN check, so a skipped line still uses up its
                // colour and later labels keep matching their lines.
                int lineColor = line.barLine ? Color.GRAY : LINE_COLORS[color++ % LINE_COLORS.length];
                if (index < 0 || index >= line.data.length || Float.isNaN(line.data[index])) continue;
                String text = line.name + ":" + BigDecimalUtil.format(line.data[index], digits);
                paint.setColor(lineColor);
                // The baseline sits one text size below the top of the view; each following label
                // starts 12 px after the previous one.
                canvas.drawText(text, x, paint.getTextSize(), paint);
                x += paint.measureText(text) + 12;
            }
        }
    }
}

/*
 * Subclasses supply compute, and getLine decides whether to call it. It fetches the current bars
 * for a category and line type and builds a stamp from the bar count, the last bar's close and
 * trade date, and the parameter values. It recomputes only when that stamp differs from the cached
 * one. The cache belongs to each instance, is keyed by category and line type, and is guarded by
 * the instance lock. The static helpers give subclasses close prices and simple and exponential
 * averages.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.dataProvider.QuoteDataProviderFactory;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.model.QuoteData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An index computed from the bars of a category and line type; the result is kept until the bars
 * or the parameters change, or clear() is called.
 */
public abstract class IndexLine {
    protected final IndexConfig config;
    /**
     * Each value is a pair: the stamp string at index 0 and the computed list at index 1.
     */
    private final Map<String, Object[]> cache = new HashMap<>();

    protected IndexLine(IndexConfig config) {
        this.config = config;
    }

    public synchronized List<IndexLineData> getLine(String categoryId, LineType lineType) {
        List<QuoteData> bars = QuoteDataProviderFactory.getDataProvider(categoryId, lineType).getQuoteDatasWithQuotePrice();
        String key = categoryId + "_" + lineType.value;
        // Only the count, the last bar's close and trade date, and the parameters enter the stamp,
        // so a change elsewhere in the bars keeps the cached result.
        String stamp = bars.size() + "_" + (bars.isEmpty() ? 0 : bars.get(bars.size() - 1).close + "_" + bars.get(bars.size() - 1).tradeDate)
                + "_" + java.util.Arrays.toString(config.getIndexValues());
        Object[] cached = cache.get(key);
        if (cached == null || !cached[0].equals(stamp)) {
            cache.put(key, cached = new Object[]{stamp, compute(bars, config.getIndexValues())});
        }
        @SuppressWarnings("unchecked") List<IndexLineData> lines = (List<IndexLineData>) cached[1];
        return lines;
    }

    public synchronized void clear() {
        cache.clear();
    }

    protected abstract List<IndexLineData> compute(List<QuoteData> bars, int[] params);

    static float[] close(List<QuoteData> bars) {
        float[] values = new float[bars.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = bars.get(i).close;
        }
        return values;
    }

    /** Simple moving average; NaN before n values. */
    static float[] ma(float[] values, int n) {
        float[] out = new float[values.length];
        double sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum += values[i];
            if (i >= n) {
                sum -= values[i - n];
            }
            // With n = 3 and values 1, 2, 3, 4 the output is NaN, NaN, 2, 3: from i = 3 on, the
            // value three places back is dropped from the running sum.
            out[i] = i >= n - 1 ? (float) (sum / n) : Float.NaN;
        }
        return out;
    }

    /** Exponential moving average with factor 2/(n+1), seeded with the first value. */
    static float[] ema(float[] values, int n) {
        float[] out = new float[values.length];
        for (int i = 0; i < values.length; i++) {
            // With n = 9 each new value weighs 2/10 and the previous average 8/10. The first
            // output equals the first input, and an empty input returns an empty array without
            // reading values[0].
            out[i] = i == 0 ? values[0] : (2f * values[i] + (n - 1) * out[i - 1]) / (n + 1);
        }
        return out;
    }
}

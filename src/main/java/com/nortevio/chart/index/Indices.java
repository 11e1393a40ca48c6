/*
 * Holds seven IndexLine subclasses. Each passes its starting parameters to an IndexConfig and
 * turns the bar list into named series with one value per bar. They use IndexLine's close, ma and
 * ema helpers. MACD feeds its own DIF series back into ema. TJ reads its period and width through
 * TjConfig and uses its own parameters only as fallbacks. Series built with true are drawn as
 * bars.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.QuoteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The indices of the chart, computed from the bars.
 */
class Indices {

    /** MA: one moving average of the close per parameter. */
    static class Ma extends IndexLine {
        Ma() {
            super(new IndexConfig(5, 10, 20));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] params) {
            float[] close = close(bars);
            List<IndexLineData> lines = new ArrayList<>();
            // Adds one line per parameter, in order, named after it: the defaults 5, 10 and 20
            // give MA5, MA10 and MA20.
            for (int n : params) {
                lines.add(new IndexLineData("MA" + n, ma(close, n), false));
            }
            return lines;
        }
    }

    /** MACD(short, long, mid): DIF = EMA(short) - EMA(long), DEA = EMA(DIF, mid), MACD = 2 (DIF - DEA). */
    static class Macd extends IndexLine {
        Macd() {
            super(new IndexConfig(12, 26, 9));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            float[] close = close(bars);
            float[] s = ema(close, p[0]);
            float[] l = ema(close, p[1]);
            float[] dif = new float[close.length];
            for (int i = 0; i < dif.length; i++) {
                dif[i] = s[i] - l[i];
            }
            // DEA smooths the DIF series itself. Every EMA here starts at its first input, so DIF,
            // DEA and the first MACD bar all start at 0.
            float[] dea = ema(dif, p[2]);
            float[] macd = new float[close.length];
            for (int i = 0; i < macd.length; i++) {
                macd[i] = 2 * (dif[i] - dea[i]);
            }
            return Arrays.asList(new IndexLineData("MACD", macd, true), new IndexLineData("DIF", dif, false),
                    new IndexLineData("DEA", dea, false));
        }
    }

    /** KDJ(n, m1, m2): RSV over n bars, K = ((m1-1)K' + RSV)/m1, D = ((m2-1)D' + K)/m2, J = 3K - 2D; K and D start at 50. */
    static class Kdj extends IndexLine {
        Kdj() {
            super(new IndexConfig(9, 3, 3));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            int size = bars.size();
            float[] k = new float[size], d = new float[size], j = new float[size];
            float lastK = 50, lastD = 50;
            for (int i = 0; i < size; i++) {
                float high = -Float.MAX_VALUE, low = Float.MAX_VALUE;
                // The window covers the last p[0] bars up to i, or fewer near the start: with p[0]
                // = 9 and i = 3 it spans bars 0 to 3.
                for (int x = Math.max(0, i - p[0] + 1); x <= i; x++) {
                    high = Math.max(high, bars.get(x).high);
                    low = Math.min(low, bars.get(x).low);
                }
                // A flat window would divide by zero, so RSV takes the neutral 50. Otherwise high
                // 12, low 8 and close 11 give (11 - 8) / 4 * 100 = 75.
                float rsv = high == low ? 50 : (bars.get(i).close - low) / (high - low) * 100;
                // With m1 = 3, lastK 50 and RSV 75, K becomes (2 * 50 + 75) / 3 ≈ 58.33. D becomes
                // (2 * 50 + 58.33) / 3 ≈ 52.78, and J = 3 * 58.33 - 2 * 52.78 ≈ 69.44.
                lastK = ((p[1] - 1) * lastK + rsv) / p[1];
                lastD = ((p[2] - 1) * lastD + lastK) / p[2];
                k[i] = lastK;
                d[i] = lastD;
                j[i] = 3 * lastK - 2 * lastD;
            }
            return Arrays.asList(new IndexLineData("K", k, false), new IndexLineData("D", d, false),
                    new IndexLineData("J", j, false));
        }
    }

    /** TJ: a channel of MA(n) ± m/10 standard deviations; n and m come from TjConfig. */
    static class Tj extends IndexLine {
        Tj() {
            super(new IndexConfig(20, 20));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            // Period and width come from TjConfig whenever it holds a positive value; p[0] and
            // p[1] only serve when it does not.
            int n = TjConfig.getInstance().getPeriod(p[0]);
            // Width is counted in tenths, so the default 20 gives bands 2 standard deviations from
            // the mean.
            float width = TjConfig.getInstance().getWidth(p[1]) / 10f;
            float[] close = close(bars);
            float[] mid = ma(close, n);
            float[] up = new float[close.length], down = new float[close.length];
            for (int i = 0; i < close.length; i++) {
                double var = 0;
                // The loop runs only once n closes exist, summing squared distances of the last n
                // closes from the current mean. Before that var stays 0 and both bands are NaN.
                for (int x = i - n + 1; x <= i && i >= n - 1; x++) {
                    var += (close[x] - mid[i]) * (close[x] - mid[i]);
                }
                // Divides by n, not n - 1, so this is the deviation of the window itself.
                float sd = (float) Math.sqrt(var / n);
                up[i] = i >= n - 1 ? mid[i] + width * sd : Float.NaN;
                down[i] = i >= n - 1 ? mid[i] - width * sd : Float.NaN;
            }
            return Arrays.asList(new IndexLineData("TJ", mid, false), new IndexLineData("UP", up, false),
                    new IndexLineData("DOWN", down, false));
        }
    }

    /** QK: the bar's direction (close - open) smoothed with EMA(n), drawn as bars. */
    static class Qk extends IndexLine {
        Qk() {
            super(new IndexConfig(6));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            float[] body = new float[bars.size()];
            for (int i = 0; i < body.length; i++) {
                // A rising bar gives a positive body and a falling bar a negative one, so the
                // smoothed series changes sign as the run of bars turns.
                body[i] = bars.get(i).close - bars.get(i).open;
            }
            return Arrays.asList(new IndexLineData("QK", ema(body, p[0]), true));
        }
    }

    /** QKT: the distance of the close from EMA(n), in per mille of the EMA. */
    static class Qkt extends IndexLine {
        Qkt() {
            super(new IndexConfig(10));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            float[] close = close(bars);
            float[] e = ema(close, p[0]);
            float[] out = new float[close.length];
            for (int i = 0; i < out.length; i++) {
                // A zero EMA gives 0 instead of dividing by zero. Otherwise close 101 against EMA
                // 100 gives (101 - 100) / 100 * 1000 = 10.
                out[i] = e[i] == 0 ? 0 : (close[i] - e[i]) / e[i] * 1000;
            }
            return Arrays.asList(new IndexLineData("QKT", out, true));
        }
    }

    /** BY: the buy/sell pressure over n bars, (close - low - (high - close)) / (high - low) weighted by volume, summed. */
    static class By extends IndexLine {
        By() {
            super(new IndexConfig(14));
        }

        @Override
        protected List<IndexLineData> compute(List<QuoteData> bars, int[] p) {
            float[] flow = new float[bars.size()];
            for (int i = 0; i < flow.length; i++) {
                QuoteData b = bars.get(i);
                // Each bar's flow runs from -volume (close at the low) to +volume (close at the
                // high), and a flat bar gives 0. For example, high 10, low 8, close 9.5 and volume
                // 100 give (1.5 - 0.5) / 2 * 100 = 50.
                flow[i] = b.high == b.low ? 0 : ((b.close - b.low) - (b.high - b.close)) / (b.high - b.low) * b.volume;
            }
            float[] out = new float[flow.length];
            for (int i = 0; i < out.length; i++) {
                // Sums the flows of the last p[0] bars, or of fewer near the start; each output
                // re-adds its whole window.
                for (int x = Math.max(0, i - p[0] + 1); x <= i; x++) {
                    out[i] += flow[x];
                }
            }
            return Arrays.asList(new IndexLineData("BY", out, true));
        }
    }
}

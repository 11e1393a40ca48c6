/*
 * Derives change figures from a Quote's now, preClose, high and low. Each method first tests its
 * inputs for zero, which also keeps it from dividing by a zero preClose.
 */
package com.nortevio.quotation;

import com.nortevio.tools.BigDecimalUtil;

/**
 * 涨跌、涨跌幅、振幅. A quote without a price (now or preClose 0) gives 0 and "--".
 */
public class QuoteCalculator {

    public static double computeUpdrop(Quote quote) {
        if (quote.now == 0 || quote.preClose == 0) {
            return 0;
        }
        return BigDecimalUtil.sub(quote.now, quote.preClose);
    }

    public static String computeUpdropPercent(Quote quote) {
        if (quote.now == 0 || quote.preClose == 0) {
            return "--";
        }
        // For example, now 10.5 and preClose 10 give 0.5 / 10 * 100 = 5, shown as "+5.00%". A fall
        // keeps its own minus sign, and exactly 0 shows as "0.00%" with no plus.
        double percent = (quote.now - quote.preClose) / quote.preClose * 100;
        return (percent > 0 ? "+" : "") + BigDecimalUtil.format(percent, 2) + "%";
    }

    public static String computeAmplitude(Quote quote) {
        if (quote.preClose == 0 || quote.high == 0) {
            return "--";
        }
        return BigDecimalUtil.format((quote.high - quote.low) / quote.preClose * 100, 2) + "%";
    }
}

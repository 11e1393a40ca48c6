/*
 * Computes a day's limit-down and limit-up prices as the previous close times (1 minus rate) or (1
 * plus rate), rounded to two decimals, with one rate for each supported goods code. The Quote
 * overloads parse the goods code from the quote id and then delegate.
 */
package com.nortevio.jd.utils;

import com.nortevio.quotation.Quote;
import com.nortevio.trade.model.enmu.GoodsCode;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 计算涨跌停价格
 */
public class LimitCalculatorUtils {

    public static final double AUT_D = 0.06;
    public static final double mAUT_D = 0.06;
    public static final double AGT_D = 0.08;

    public static final DecimalFormat DF = new DecimalFormat("######0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Rounds half-even to two places, which is DecimalFormat's default, rather than truncating.
     * The US symbols keep the decimal separator a dot, so parseDouble can read the text in any
     * locale. For example, AU_TD with preClose 300 gives 300 × 0.94, formatted as 282.00, and
     * returns 282.0.
     */
    public static double cutToTwo(double result) {
        return Double.parseDouble(DF.format(result));
    }

    public static double getLimitDownByTypeAndPreClose(GoodsCode type, double preClose) {
        switch (type) {
            case AU_TD:
                return cutToTwo(preClose * (1 - AUT_D));
            case AG_TD:
                return cutToTwo(preClose * (1 - AGT_D));
            case mAU_TD:
                return cutToTwo(preClose * (1 - mAUT_D));
            // Any goods code other than the three listed throws IllegalStateException.
            default:
                throw new IllegalStateException("Not supported yet!");
        }
    }

    public static double getLimitDownByTypeAndPreClose(Quote quote) {
        GoodsCode type = GoodsCode.parse(quote.id);
        return getLimitDownByTypeAndPreClose(type, quote.preClose);
    }

    public static double getLimitUpByTypeAndPreClose(GoodsCode type, double preClose) {
        switch (type) {
            case AU_TD:
                return cutToTwo(preClose * (1 + AUT_D));
            case AG_TD:
                return cutToTwo(preClose * (1 + AGT_D));
            case mAU_TD:
                return cutToTwo(preClose * (1 + mAUT_D));
            default:
                throw new IllegalStateException("Not supported yet!");
        }
    }

    public static double getLimitUpByTypeAndPreClose(Quote quote) {
        GoodsCode type = GoodsCode.parse(quote.id);
        return getLimitUpByTypeAndPreClose(type, quote.preClose);
    }
}

package com.nortevio.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal rounding for prices: half up, to a fixed number of digits.
 */
public class BigDecimalUtil {

    /** The value with exactly {@code digits} decimals, e.g. format(3.14159, 2) is "3.14". */
    public static String format(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static String format(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).toPlainString();
    }

    public static double scale(double value, int digits) {
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /** a - b without binary floating-point residue. */
    public static double sub(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }
}

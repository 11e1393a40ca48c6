package com.nortevio.tools;

import java.text.DecimalFormat;

public class DecimalFormatUtil {

    /** Formats with a DecimalFormat pattern such as "#.00". */
    public static String format(double value, String pattern) {
        return new DecimalFormat(pattern).format(value);
    }
}

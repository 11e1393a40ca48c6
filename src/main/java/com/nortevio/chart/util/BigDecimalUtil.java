package com.nortevio.chart.util;

/**
 * The same helper as com.nortevio.tools.BigDecimalUtil, under the name the chart imports.
 */
public class BigDecimalUtil extends com.nortevio.tools.BigDecimalUtil {
}

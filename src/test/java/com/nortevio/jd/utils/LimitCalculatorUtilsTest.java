package com.nortevio.jd.utils;

import com.nortevio.trade.model.enmu.GoodsCode;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Plain JUnit: the class's number format is made when the class loads, here under the locale set first. */
public class LimitCalculatorUtilsTest {

    @Test
    public void limitsAreWorkedOutOnADeviceWithACommaDecimalLanguage() {
        Locale before = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals(282.0, LimitCalculatorUtils.getLimitDownByTypeAndPreClose(GoodsCode.AU_TD, 300), 1e-9);
            assertEquals(4320.0, LimitCalculatorUtils.getLimitUpByTypeAndPreClose(GoodsCode.AG_TD, 4000), 1e-9);
        } finally {
            Locale.setDefault(before);
        }
    }
}

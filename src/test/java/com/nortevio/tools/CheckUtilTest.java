/*
 * Pins CheckUtil.isMobileNum: eleven digits starting 13 or 19 pass, while a second digit of 2, ten
 * digits, a letter or an empty string fail.
 */
package com.nortevio.tools;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CheckUtilTest {

    @Test
    public void mobileNumberRule() {
        assertTrue(CheckUtil.isMobileNum("13800138000"));
        assertTrue(CheckUtil.isMobileNum("19912345678"));
        assertFalse(CheckUtil.isMobileNum("12800138000"));
        assertFalse(CheckUtil.isMobileNum("1380013800"));
        assertFalse(CheckUtil.isMobileNum("1380013800a"));
        assertFalse(CheckUtil.isMobileNum(""));
    }
}

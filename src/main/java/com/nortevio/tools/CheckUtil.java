package com.nortevio.tools;

import java.util.regex.Pattern;

/**
 * Input checks of the register, reset-password and bind-phone screens.
 */
public class CheckUtil {
    /** Mainland mobile number: 11 digits, starting with 1 and a second digit of 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNum(String number) {
        return number != null && MOBILE.matcher(number.trim()).matches();
    }
}

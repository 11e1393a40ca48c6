/*
 * Turns expression codes of the form "[em_N]" into pictures. number() parses and range-checks one
 * code, getPicture maps a number to a drawable, and getSmiledText scans text for codes and lays an
 * ImageSpan over each valid one, leaving the characters themselves unchanged.
 */
package com.nortevio.jd.ui.chat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.nortevio.jd.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expressions: the public fields ee_1..ee_35 (read by name through reflection) hold the text code of each
 * expression; in text, a code is shown as its picture.
 */
public class SmileUtils {
    public static final String ee_1 = "[em_1]";
    public static final String ee_2 = "[em_2]";
    public static final String ee_3 = "[em_3]";
    public static final String ee_4 = "[em_4]";
    public static final String ee_5 = "[em_5]";
    public static final String ee_6 = "[em_6]";
    public static final String ee_7 = "[em_7]";
    public static final String ee_8 = "[em_8]";
    public static final String ee_9 = "[em_9]";
    public static final String ee_10 = "[em_10]";
    public static final String ee_11 = "[em_11]";
    public static final String ee_12 = "[em_12]";
    public static final String ee_13 = "[em_13]";
    public static final String ee_14 = "[em_14]";
    public static final String ee_15 = "[em_15]";
    public static final String ee_16 = "[em_16]";
    public static final String ee_17 = "[em_17]";
    public static final String ee_18 = "[em_18]";
    public static final String ee_19 = "[em_19]";
    public static final String ee_20 = "[em_20]";
    public static final String ee_21 = "[em_21]";
    public static final String ee_22 = "[em_22]";
    public static final String ee_23 = "[em_23]";
    public static final String ee_24 = "[em_24]";
    public static final String ee_25 = "[em_25]";
    public static final String ee_26 = "[em_26]";
    public static final String ee_27 = "[em_27]";
    public static final String ee_28 = "[em_28]";
    public static final String ee_29 = "[em_29]";
    public static final String ee_30 = "[em_30]";
    public static final String ee_31 = "[em_31]";
    public static final String ee_32 = "[em_32]";
    public static final String ee_33 = "[em_33]";
    public static final String ee_34 = "[em_34]";
    public static final String ee_35 = "[em_35]";

    /**
     * Only five drawables serve 35 codes, so getPicture cycles through them.
     */
    private static final int[] pictures = {R.drawable.emoji_1, R.drawable.emoji_2, R.drawable.emoji_3,
            R.drawable.emoji_4, R.drawable.emoji_5};
    private static final Pattern code = Pattern.compile("\\[em_(\\d+)\\]");
    private static final Spannable.Factory spannableFactory = Spannable.Factory.getInstance();

    /** The picture of expression number n (1..35). */
    public static int getPicture(int n) {
        // (n - 1) % 5 wraps the number: 1 gives emoji_1, 6 gives emoji_1 again and 35 gives
        // emoji_5. An n of 0 or less gives a negative index and throws.
        return pictures[(n - 1) % pictures.length];
    }

    private static int number(String text) {
        Matcher m = code.matcher(text);
        // matches() needs the whole string to be a single code, unlike find() in getSmiledText.
        if (!m.matches()) return -1;
        int n;
        try {
            n = Integer.parseInt(m.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
        // Numbers outside 1 to 35, such as [em_0] or [em_36], give -1.
        return n >= 1 && n <= 35 ? n : -1;
    }

    public static boolean containsKey(String key) {
        // True only when the key is exactly one valid code; any surrounding text makes it false.
        return number(key) > 0;
    }

    /** The text with every expression code replaced by its picture. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        Spannable spannable = spannableFactory.newSpannable(text);
        Matcher m = code.matcher(text);
        while (m.find()) {
            // Each match is re-checked through number(), so out-of-range codes like [em_40] stay
            // plain text.
            int n = number(m.group());
            if (n > 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text typed directly before or after the code out of
                // the span.
                spannable.setSpan(new ImageSpan(context, getPicture(n)), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}

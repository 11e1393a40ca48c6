/*
 * String checks that accept null: a null string counts as empty, contains nothing and equals only
 * null.
 */
package com.nortevio.tools;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean contains(String s, String part) {
        return s != null && part != null && s.contains(part);
    }

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** True for a non-empty string of digits only. */
    public static boolean isNumeric(String s) {
        // Null and "" give false here, so any true result has at least one character.
        if (isEmpty(s)) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, such as full-width ones, so "１２"
            // passes.
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

package com.nortevio.jd.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.util.regex.Pattern;

public class InputFilterHelper {
    /** Digits with at most one point and at most two digits after it, e.g. "1200.50". */
    private static final Pattern PRICE = Pattern.compile("^\\d*(\\.\\d{0,2})?$");

    /** Lets the field take only amounts with up to two decimals; other edits are dropped. */
    public static void setPricePoint(EditText editText) {
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                return PRICE.matcher(result).matches() ? null : dest.subSequence(dstart, dend);
            }
        }});
    }
}

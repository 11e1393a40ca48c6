/*
 * Formats money as two-decimal strings and puts them into TextViews with a size or color span, and
 * labels trade types with a colored rounded background. simpleMoney is the shared base that the
 * other number-taking methods use before styling. The two setMoneyWithColor overloads take
 * preformatted text instead.
 */
package com.nortevio.jd.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.nortevio.jd.R;
import com.nortevio.trade.model.enmu.ExchangeType;

import java.text.DecimalFormat;

public class TradeFormatter {

    public static final String CNY = "￥";

    public static String simpleMoney(double money) {
        // Formats with no grouping, at least one integer digit and exactly two decimals, rounding
        // half-even. The symbols come from the default locale, so the separator may be a comma;
        // for example, 1234.5 gives 1234.50.
        return new DecimalFormat("##############0.00").format(money);
    }

    public static String simpleMoneyWithUnit(double money, String unit) {
        return simpleMoney(money) + unit;
    }

    public static void simpleMoneyWithSmallPoints(TextView textView, double money) {
        String str = simpleMoney(money);
        SpannableString spannableString = new SpannableString(str);
        // The format always ends with a decimal separator followed by two digits. For "123.45" this
        // is 4, and the 0.8 size span covers "45".
        int pointStart = str.length() - 2;
        spannableString.setSpan(new RelativeSizeSpan(0.8F), pointStart, pointStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void pureMoneyWithAutoColor(TextView textView, double money) {
        String str = simpleMoney(money);
        textView.setText(str);
        // The color is chosen from the raw value, not from the text, so 0.001 shows as 0.00 but in
        // red.
        if (money > 0) {
            textView.setTextColor(Color.parseColor("#E73031"));
        } else if (money < 0) {
            textView.setTextColor(Color.parseColor("#0a984d"));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    public static void setMoneyWithColor(TextView textView, String preFix, String money, int color) {
        String str = preFix + money;
        SpannableString spannableString = new SpannableString(str);
        // Only the money part is colored: a 7-character prefix followed by money 12.00 gives a
        // span from 7 to 12.
        spannableString.setSpan(new ForegroundColorSpan(color), preFix.length(), preFix.length() + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void setMoneyWithColor(TextView textView, String preFix, String money, String postFix, int color) {
        String str = preFix + money + postFix;
        SpannableString spannableString = new SpannableString(str);
        // Uses the same span rule; the postfix follows the span and stays uncolored.
        spannableString.setSpan(new ForegroundColorSpan(color), preFix.length(), preFix.length() + money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static void setTextAndRoundedCornerColorWithType(TextView textView, String type) {
        ExchangeType exchangeType = ExchangeType.getTypeByStr(type);
        textView.setText(exchangeType.string());
        // The cases fall through in pairs: TD_OPEN_POSITIONS and TD_EVEN_POSITION both get red,
        // and TD_OPEN_EMPTY and TD_EVEN_EMPTY both get green. Any other type leaves the background
        // as it was, which a reused view keeps.
        switch (exchangeType) {
            case TD_OPEN_POSITIONS:
                //开多
            case TD_EVEN_POSITION:
                //平多
                textView.setBackgroundResource(R.drawable.bg_round_red);
                break;
            case TD_OPEN_EMPTY:
                //开空
            case TD_EVEN_EMPTY:
                //平空
                textView.setBackgroundResource(R.drawable.bg_round_green);
                break;
            default:
                break;
        }
    }
}

/*
 * A TextView that colors amounts by sign: zero and positive values use me_red, negative values use
 * me_green. setText(double) formats the number with TradeFormatter and adds a plus sign when
 * setNeedSign(true) was called. setText(String) takes the color from a ColorSelector if one is
 * set, and otherwise from the text's first character.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nortevio.jd.R;
import com.nortevio.jd.utils.TradeFormatter;

public class AutoColorTextView extends TextView {

    public interface ColorSelector {

        int getColorByText(String msg);
    }

    private int mNegColor = getResources().getColor(R.color.me_green);
    private int mPosColor = getResources().getColor(R.color.me_red);
    private boolean mIsNeedSign;

    private ColorSelector mColorSelector;

    public AutoColorTextView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AutoColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {

    }

    public void setNeedSign(boolean needSign) {
        this.mIsNeedSign = needSign;
    }

    /**
     * Zero gets the positive color but no plus sign; e.g. 2.5 with the sign on shows "+" followed
     * by the formatted amount.
     */
    public void setText(double text) {
        if (mIsNeedSign) {
            setText((text > 0 ? "+" : "") + TradeFormatter.simpleMoney(text), BufferType.NORMAL);
        } else {
            setText(TradeFormatter.simpleMoney(text), BufferType.NORMAL);
        }
        setTextColor(text >= 0 ? mPosColor : mNegColor);
    }

    /**
     * A String argument picks this overload; a CharSequence goes to TextView's own setText and is
     * not recolored.
     */
    public void setText(String text) {
        int color;
        if (mColorSelector != null) {
            color = mColorSelector.getColorByText(text);
        } else {
            color = getColorByText(text);
        }
        setText(text, BufferType.NORMAL);
        setTextColor(color);
    }

    /**
     * Only a leading '-' gives the negative color; null, empty and any other text use the positive
     * color.
     */
    private int getColorByText(String text) {
        if (TextUtils.isEmpty(text)) {
            return mPosColor;
        }
        return text.charAt(0) == '+' ? mPosColor
                : text.charAt(0) == '-' ? mNegColor : mPosColor;
    }

}

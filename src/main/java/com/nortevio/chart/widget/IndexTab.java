/*
 * A centred text tab whose index type is its view tag. When the layout gives no text, the tag is
 * used as the label. The text colour follows the selected state, red when selected and grey
 * otherwise. enableSetting is only a flag stored for the containers.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * One index tab; its index type is the view's tag ("MA", "MACD", ...), shown as its text.
 */
public class IndexTab extends TextView {
    private boolean enableSetting;

    public IndexTab(Context context) {
        this(context, null);
    }

    public IndexTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        // The View constructor has already applied attributes such as the tag from XML, so the tag
        // can be read here.
        if (getText().length() == 0 && getTag() != null) {
            setText(getTag().toString());
        }
        updateColor();
    }

    public String getIndexType() {
        // A tab without a tag reports an empty index type.
        return getTag() == null ? "" : getTag().toString();
    }

    public boolean isEnableSetting() {
        return enableSetting;
    }

    public void setEnableSetting(boolean enableSetting) {
        this.enableSetting = enableSetting;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // The colour is refreshed on every change of selected state.
        updateColor();
    }

    private void updateColor() {
        setTextColor(isSelected() ? Color.parseColor("#E84A4A") : Color.parseColor("#666666"));
    }
}

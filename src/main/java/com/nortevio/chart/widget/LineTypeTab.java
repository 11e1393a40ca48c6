/*
 * A horizontal tab showing a line-type title followed by four small marks, TJ, QK, YK and BY. The
 * marks start hidden and the show methods reveal them one at a time. getLineType resolves the line
 * type from the tag or the id's resource name and caches it. onFinishInflate turns the line type
 * into the title. Selection recolours the title.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.model.LineType;

/**
 * A line-type tab: its title and the small marks of the premium indices the line type offers.
 * The line type comes from the view's tag, or else from its id name ("tv_1d" → "k1d", "tv_AVG" →
 * "avg", "tv_AVG2" → "avg2d").
 */
public class LineTypeTab extends LinearLayout {
    private final TextView title;
    private final TextView tj;
    private final TextView qk;
    private final TextView yk;
    private final TextView by;
    /**
     * Cached by getLineType. It stays null while the view has neither a tag nor an id.
     */
    private String lineType;

    public LineTypeTab(Context context) {
        this(context, null);
    }

    public LineTypeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineTypeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        title = addText("");
        tj = addText("TJ");
        qk = addText("QK");
        yk = addText("YK");
        by = addText("BY");
        hideIcon();
        // Clickable, so taps anywhere on the tab, marks included, land on the tab itself.
        setClickable(true);
    }

    private TextView addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title.setText(getTitle(getLineType()));
        updateColor();
    }

    public String getLineType() {
        if (lineType == null) {
            if (getTag() != null) {
                lineType = getTag().toString();
            } else if (getId() != View.NO_ID) {
                String name = getResources().getResourceEntryName(getId());
                // Takes the text after the first underscore, so "tv_5m" gives "5m". A name without
                // an underscore is kept whole, because indexOf returns -1.
                String suffix = name.substring(name.indexOf('_') + 1);
                // "AVG" and "AVG2" map to LineType values. Any other suffix is prefixed with "k":
                // "1w" gives "k1w".
                lineType = suffix.equals("AVG") ? LineType.avg.value : suffix.equals("AVG2") ? LineType.avg2d.value : "k" + suffix;
            }
        }
        return lineType;
    }

    private static String getTitle(String lineType) {
        if (lineType == null) return "";
        switch (lineType) {
            case "avg": return "分时";
            case "avg2d": return "两日";
            case "k1d": return "日K";
            case "k1w": return "周K";
            case "k1M": return "月K";
            // Other types drop their first character and turn each lowercase "m" into 分: "k15m"
            // gives "15分".
            default: return lineType.substring(1).replace("m", "分");
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    private void updateColor() {
        // The null check covers calls made before the constructor has assigned title.
        if (title != null) {
            title.setTextColor(isSelected() ? Color.parseColor("#E84A4A") : Color.parseColor("#666666"));
        }
    }

    /**
     * Hides all four marks. Callers reveal the offered ones afterwards with the show methods.
     */
    public void hideIcon() {
        tj.setVisibility(GONE);
        qk.setVisibility(GONE);
        yk.setVisibility(GONE);
        by.setVisibility(GONE);
    }

    public void showTj() {
        tj.setVisibility(VISIBLE);
    }

    public void showQk() {
        qk.setVisibility(VISIBLE);
    }

    public void showYk() {
        yk.setVisibility(VISIBLE);
    }

    public void showBy() {
        by.setVisibility(VISIBLE);
    }
}

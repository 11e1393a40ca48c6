/*
 * Supplies the concrete tab set for a chart's line-type selector built on AbsLineTypeTabContainer.
 * The base class supplies the fields `tabs`, `currentTab` and `listener`. This subclass names the
 * layout to use. It fills `tabs` with the views from that layout, keyed by line-type value, and
 * marks the average tab as the first selection. Click handling goes unchanged to the base class,
 * and the change listener is kept in the inherited `listener` field.
 */
package com.nortevio.jd.ui.quote;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.listener.ILineTypeTabContainer;
import com.nortevio.chart.listener.OnLineTypeChangeListener;
import com.nortevio.chart.model.LineType;
import com.nortevio.chart.widget.AbsLineTypeTabContainer;
import com.nortevio.chart.widget.LineTypeTab;
import com.nortevio.jd.R;

public class LineTypeTabContainer extends AbsLineTypeTabContainer implements ILineTypeTabContainer {

    public LineTypeTabContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineTypeTabContainer(Context context) {
        super(context);
    }

    public LineTypeTabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void iniTabDatas() {
        // Each key is a `LineType.value`, so a lookup by that value returns the matching tab view.
        // Every id must exist in the layout from getLayoutResource, or the map holds null for that
        // key.
        tabs.put(LineType.avg.value, (LineTypeTab) findViewById(R.id.tv_AVG));
        tabs.put(LineType.k1d.value, (LineTypeTab) findViewById(R.id.tv_1d));

        tabs.put(LineType.k5m.value, (LineTypeTab) findViewById(R.id.tv_5m));
        tabs.put(LineType.k15m.value, (LineTypeTab) findViewById(R.id.tv_15m));
        tabs.put(LineType.k30m.value, (LineTypeTab) findViewById(R.id.tv_30m));
        tabs.put(LineType.k60m.value, (LineTypeTab) findViewById(R.id.tv_60m));
        tabs.put(LineType.k120m.value, (LineTypeTab) findViewById(R.id.tv_120m));
        tabs.put(LineType.k180m.value, (LineTypeTab) findViewById(R.id.tv_180m));
        tabs.put(LineType.k240m.value, (LineTypeTab) findViewById(R.id.tv_240m));
        tabs.put(LineType.avg2d.value, (LineTypeTab) findViewById(R.id.tv_AVG2));
        tabs.put(LineType.k1w.value, (LineTypeTab) findViewById(R.id.tv_1w));
        tabs.put(LineType.k1M.value, (LineTypeTab) findViewById(R.id.tv_1M));

        // The average tab starts as the selected one. If `tv_AVG` is missing from the layout, the
        // lookup yields null and the next line throws.
        currentTab = tabs.get(LineType.avg.value);
        currentTab.setSelected(true);
    }

    @Override
    public void doSomethingWhenTabClick(LineTypeTab tab) {
        super.doSomethingWhenTabClick(tab);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.widget_quote_chart_line_type_tab;
    }

    @Override
    public void setOnLineTypeChangeListener(OnLineTypeChangeListener onLineTypeChangeListener) {
        // Stores the listener in the field inherited from the base class.
        listener = onLineTypeChangeListener;
    }
}

/*
 * Sets up the time-share chart's index row from its layout with two tabs, keyed CALENDAR and
 * VOLUME. It registers no setting adapters and starts on CALENDAR. setHasVolumeIndex shows or
 * hides the VOLUME tab and moves the selection off it when it disappears.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;

import java.util.Map;

/**
 * Index row of the time-share chart: the calendar pager or the volume chart.
 */
public class AvgIndexContainer extends KlineIndexContainerBase {

    public AvgIndexContainer(Context context) {
        super(context);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvgIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_avg_index_container;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        // The keys "CALENDAR" and "VOLUME" are the ones setCurrentIndex and setHasVolumeIndex look
        // up.
        indexes.put("CALENDAR", (IndexTab) findViewById(R.id.tab_calendar));
        indexes.put("VOLUME", (IndexTab) findViewById(R.id.tab_volume));
    }

    /**
     * Neither tab has settings, so no adapter is registered.
     */
    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
    }

    @Override
    protected void setCurrentIndex() {
        currentIndex = indexes.get("CALENDAR");
    }

    /**
     * Without volume the VOLUME tab is hidden; when it was selected the calendar takes its place.
     */
    public void setHasVolumeIndex(boolean hasVolumeIndex) {
        IndexTab volume = indexes.get("VOLUME");
        volume.setVisibility(hasVolumeIndex ? VISIBLE : GONE);
        if (!hasVolumeIndex && currentIndex == volume) {
            // performClick runs the calendar tab's click handling as a user tap would, so the
            // switch goes through the normal selection path.
            indexes.get("CALENDAR").performClick();
        }
    }
}

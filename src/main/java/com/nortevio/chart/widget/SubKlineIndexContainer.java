/*
 * Sets up the K-line sub chart's index row with VOLUME, MACD and KDJ tabs. MACD and KDJ are
 * flagged for settings and each gets its own adapter. The row starts on MACD. setHasVolumeIndex
 * hides or shows VOLUME and moves the selection to MACD when VOLUME disappears.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.KDJIndexSettingAdapter;
import com.nortevio.chart.adapter.MacdIndexSettingAdapter;

import java.util.Map;

/**
 * Index row of the K-line sub chart: VOLUME, MACD, KDJ.
 */
public class SubKlineIndexContainer extends KlineIndexContainerBase {

    public SubKlineIndexContainer(Context context) {
        super(context);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SubKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_sub_kline_index_container;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        indexes.put("VOLUME", (IndexTab) findViewById(R.id.tab_sub_volume));
        indexes.put("MACD", (IndexTab) findViewById(R.id.tab_macd));
        indexes.put("KDJ", (IndexTab) findViewById(R.id.tab_kdj));
        // VOLUME is not flagged and gets no adapter.
        indexes.get("MACD").setEnableSetting(true);
        indexes.get("KDJ").setEnableSetting(true);
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        IndexSettingBaseAdapter macd = new MacdIndexSettingAdapter(context);
        IndexSettingBaseAdapter kdj = new KDJIndexSettingAdapter(context);
        // Both adapters report to the same container listener.
        macd.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        kdj.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        indexSettingAdapters.put("MACD", macd);
        indexSettingAdapters.put("KDJ", kdj);
    }

    @Override
    protected void setCurrentIndex() {
        currentIndex = indexes.get("MACD");
    }

    /**
     * Without volume the VOLUME tab is hidden; when it was selected MACD takes its place.
     */
    public void setHasVolumeIndex(boolean hasVolumeIndex) {
        IndexTab volume = indexes.get("VOLUME");
        volume.setVisibility(hasVolumeIndex ? VISIBLE : GONE);
        if (!hasVolumeIndex && currentIndex == volume) {
            // The click goes through the tab's normal click handling, as a tap would.
            indexes.get("MACD").performClick();
        }
    }
}

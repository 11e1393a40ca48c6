/*
 * Sets up the main K-line chart's index row: MA plus four premium tabs (TJ, QK, QKT, BY) that
 * start hidden. Only MA gets a setting adapter, wired to the base class's listener.
 * setOnLineTypeChanged asks IndexPermissionHelper which indices the category and line type allow
 * and shows only those tabs. If the current tab has been hidden, it clicks MA, which is also the
 * starting and default selection.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nortevio.chart.R;
import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.adapter.MaIndexSettingAdapter;
import com.nortevio.chart.config.CustomIndexPermission;
import com.nortevio.chart.config.IndexPermissionHelper;

import java.util.Map;

/**
 * Index row of the K-line main chart: MA and the premium indices (TJ, QK, QKT, BY) that the line
 * type of the category offers.
 */
public class MainKlineIndexContainer extends KlineIndexContainerBase {
    private static final String DEFAULT_INDEX = "MA";
    /**
     * These tabs are hidden at startup and again before each line-type change. MA is not among
     * them, so it is never hidden here.
     */
    private static final String[] PREMIUM = {"TJ", "QK", "QKT", "BY"};

    public MainKlineIndexContainer(Context context) {
        super(context);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainKlineIndexContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.widget_main_kline_index_container;
    }

    @Override
    protected void addIndexes(Map<String, IndexTab> indexes) {
        indexes.put("MA", (IndexTab) findViewById(R.id.tab_ma));
        indexes.put("TJ", (IndexTab) findViewById(R.id.tab_tj));
        indexes.put("QK", (IndexTab) findViewById(R.id.tab_qk));
        indexes.put("QKT", (IndexTab) findViewById(R.id.tab_qkt));
        indexes.put("BY", (IndexTab) findViewById(R.id.tab_by));
        // MA is the only tab here flagged for settings.
        indexes.get("MA").setEnableSetting(true);
        for (String name : PREMIUM) {
            indexes.get(name).setVisibility(GONE);
        }
    }

    @Override
    protected void addIndexSettingAdapters(Context context, Map<String, IndexSettingBaseAdapter> indexSettingAdapters) {
        IndexSettingBaseAdapter ma = new MaIndexSettingAdapter(context);
        // The adapter reports setting changes to the container's shared listener.
        ma.setOnIndexSettingChangedListener(onIndexSettingChangedListener);
        indexSettingAdapters.put("MA", ma);
    }

    @Override
    protected void setCurrentIndex() {
        currentIndex = indexes.get(DEFAULT_INDEX);
    }

    public void setDefaultSelectedIndex() {
        indexes.get(DEFAULT_INDEX).performClick();
    }

    /**
     * Shows the premium tabs that the line type offers for the category; a selected tab that is
     * no longer offered falls back to MA.
     */
    public void setOnLineTypeChanged(String categoryId, String lineType) {
        for (String name : PREMIUM) {
            indexes.get(name).setVisibility(GONE);
        }
        // A permission naming an index type that has no tab here is skipped.
        for (CustomIndexPermission permission : IndexPermissionHelper.getIndexPermissions(categoryId, lineType)) {
            IndexTab tab = indexes.get(permission.indexType);
            if (tab != null) {
                tab.setVisibility(VISIBLE);
            }
        }
        // For example, with QK selected and a new line type offering only TJ, QK is now hidden and
        // MA gets clicked.
        if (currentIndex.getVisibility() != VISIBLE) {
            setDefaultSelectedIndex();
        }
    }
}

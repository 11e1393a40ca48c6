/*
 * Provides the KDJ settings panel with three parameter rows. Each row has a RangeSeekBar whose
 * max-thumb value is mirrored into a TextView, plus an add/subtract control bound to the same
 * pair. On confirm, the three TextViews are parsed and written to the IndexConfig, and the change
 * listener is told. Cancel reloads the saved values and reset loads the defaults, overwriting
 * on-screen edits in both cases. All of this is set up from init, which the base initView calls
 * once.
 */
package com.nortevio.chart.adapter;

import android.content.Context;
import android.widget.TextView;

import com.nortevio.chart.R;
import com.nortevio.chart.config.ThemeConfig;
import com.nortevio.chart.index.IndexConfig;
import com.nortevio.chart.index.IndexFactory;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;
import com.nortevio.rangeseekbar.RangeSeekBar;

public class KDJIndexSettingAdapter extends IndexSettingBaseAdapter {
    /**
     * Only each bar's selected maximum is read or set; the minimum thumb is ignored.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;

    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;
    private AddOrSubtractButtonLayout kdjAddSub0;
    private AddOrSubtractButtonLayout kdjAddSub1;
    private AddOrSubtractButtonLayout kdjAddSub2;

    public KDJIndexSettingAdapter(Context context) {
        // "KDJ" is the key used for every IndexFactory lookup in this class.
        super(context, "KDJ");
    }

    @Override
    protected void init() {
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_2);
        indexSetter0 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar) indexSettingView.findViewById(R.id.sb_setter_2);
        kdjAddSub0 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.kdj_add_sub_0);
        kdjAddSub1 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.kdj_add_sub_1);
        kdjAddSub2 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.kdj_add_sub_2);
        initIndexSetters();
        initAddOrSubLayout();
        registerObserver(new IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // The TextViews are taken as the current values; Integer.parseInt throws
                // NumberFormatException if any holds non-numeric text.
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                indexConfig.setIndexValues(
                        new int[]{Integer.parseInt(indexValue0.getText().toString()),
                                Integer.parseInt(indexValue1.getText().toString()),
                                Integer.parseInt(indexValue2.getText().toString())
                        }
                );
                // The change listener is optional; the config is saved even when none is set.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Throws away unsaved edits by refilling text and thumbs from the stored config.
                updateIndexValuesFromConfig();
            }
        });
        // Shows the stored values once the listeners are attached.
        updateIndexValuesFromConfig();
        setupStyle();
    }

    private void initAddOrSubLayout() {
        kdjAddSub0.setRangeSeekBarAndText(indexSetter0, indexValue0);
        kdjAddSub1.setRangeSeekBarAndText(indexSetter1, indexValue1);
        kdjAddSub2.setRangeSeekBarAndText(indexSetter2, indexValue2);
        // Passes the chartListener value held at init time; a listener set after initView does not
        // reach these layouts.
        kdjAddSub0.setChartListener(chartListener);
        kdjAddSub1.setChartListener(chartListener);
        kdjAddSub2.setChartListener(chartListener);
    }

    private void setupStyle() {
        ThemeConfig.IndexSetting settingConfig = ThemeConfig.themeConfig.indexSetting;
        indexValue0.setTextColor(settingConfig.setting_value_color);
        indexValue1.setTextColor(settingConfig.setting_value_color);
        indexValue2.setTextColor(settingConfig.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(settingConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(settingConfig.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(settingConfig.setting_name_color);
        indexSetter0.setSeekBarLineColor(settingConfig.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(settingConfig.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(settingConfig.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_kdj;
    }

    private void initIndexSetters() {
        // Reports changes during a drag so the TextView follows the thumb live.
        indexSetter0.setNotifyWhileDragging(true);
        // Only maxValue is shown; minValue is dropped.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> indexValue0.setText(String.valueOf(maxValue)));
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> indexValue1.setText(String.valueOf(maxValue)));
        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> indexValue2.setText(String.valueOf(maxValue)));
    }

    @Override
    protected void resetIndexSetting() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        // The defaults are shown but not stored; they take effect only if confirm is then clicked.
        int[] indexValues = indexConfig.getDefaultIndexValues();
        updateIndexSettingView(indexValues);
    }

    /**
     * The array must have at least three entries, or indexing throws
     * ArrayIndexOutOfBoundsException. For example, {9, 3, 3} shows "9", "3", "3" and moves the
     * three thumbs to 9, 3 and 3.
     */
    private void updateIndexSettingView(int[] indexValues) {
        indexValue0.setText(String.valueOf(indexValues[0]));
        indexValue1.setText(String.valueOf(indexValues[1]));
        indexValue2.setText(String.valueOf(indexValues[2]));
        indexSetter0.setSelectedMaxValue(indexValues[0]);
        indexSetter1.setSelectedMaxValue(indexValues[1]);
        indexSetter2.setSelectedMaxValue(indexValues[2]);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        // The stored values for "KDJ" replace whatever the panel currently shows.
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getIndexValues();
        updateIndexSettingView(indexValues);
    }
}

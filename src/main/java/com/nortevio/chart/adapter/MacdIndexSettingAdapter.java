/*
 * Lets the user edit the three parameters of the "MACD" index through three text views, each
 * paired with a range seek bar and a plus/minus button layout. init finds the views, connects each
 * seek bar and button layout to its text, and registers an observer. On confirm the observer saves
 * the parsed texts into the stored IndexConfig and tells the change listener. On cancel it
 * restores the saved values. The texts are the saved state, and the seek bars only update them.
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

public class MacdIndexSettingAdapter extends IndexSettingBaseAdapter {
    private static final String TAG = "MacdIndexSettingAdapter";
    /**
     * On confirm these texts are parsed as integers, so each must contain a whole number.
     */
    TextView indexValue0;
    TextView indexValue1;
    TextView indexValue2;
    /**
     * Only each bar's selected max value is used; the min thumb plays no part.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;

    private AddOrSubtractButtonLayout macdAddSub0;
    private AddOrSubtractButtonLayout macdAddSub1;
    private AddOrSubtractButtonLayout macdAddSub2;


    public MacdIndexSettingAdapter(Context context) {
        // "MACD" is stored as indexName and used for all config lookups below.
        super(context, "MACD");
    }

    @Override
    protected void init() {
        indexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_0);
        indexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_1);
        indexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_index_value_2);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_2);
        macdAddSub0 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.macd_add_sub_0);
        macdAddSub1 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.macd_add_sub_1);
        macdAddSub2 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.macd_add_sub_2);
        // Both setup helpers use the views found above, so they must follow the lookups.
        initIndexSetters();
        initAddOrSubLayout();
        registerObserver(new IndexSettingBaseAdapter.IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Builds the stored values from the three texts in order, e.g. "12", "26", "9"
                // becomes {12, 26, 9}. Any non-integer text throws NumberFormatException before
                // anything is saved.
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                indexConfig.setIndexValues(new int[]{
                        Integer.parseInt(indexValue0.getText().toString()),
                        Integer.parseInt(indexValue1.getText().toString()),
                        Integer.parseInt(indexValue2.getText().toString())
                });
                // Notification is skipped when no listener is set, but the config is already
                // updated.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Drops the user's unconfirmed changes by reloading the saved config into the
                // views.
                updateIndexValuesFromConfig();
            }
        });



        // Shows the saved values when the panel is built.
        updateIndexValuesFromConfig();

        setupStyle();
    }

    private void initAddOrSubLayout() {
        // Pairs button layout i with seek bar i and text i, so each plus/minus only changes its
        // own value.
        macdAddSub0.setRangeSeekBarAndText(indexSetter0, indexValue0);
        macdAddSub1.setRangeSeekBarAndText(indexSetter1, indexValue1);
        macdAddSub2.setRangeSeekBarAndText(indexSetter2, indexValue2);
        macdAddSub0.setChartListener(chartListener);
        macdAddSub1.setChartListener(chartListener);
        macdAddSub2.setChartListener(chartListener);
    }

    private void setupStyle() {
        // Uses the colors currently held in the global ThemeConfig.
        ThemeConfig.IndexSetting setting = ThemeConfig.themeConfig.indexSetting;

        indexValue0.setTextColor(setting.setting_value_color);
        indexValue1.setTextColor(setting.setting_value_color);
        indexValue2.setTextColor(setting.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_0)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_1)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.index_label_2)).setTextColor(setting.setting_name_color);
        indexSetter0.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(setting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_macd;
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // The text is updated on every drag step with the max thumb's value, e.g. moving it to 26
        // shows "26".
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue0.setText(String.valueOf(maxValue));
        });
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue1.setText(String.valueOf(maxValue));
        });
        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            indexValue2.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {

        // Loads the defaults into the views only; saving happens on confirm.
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] defaultIndexValues = indexConfig.getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    /**
     * The array needs at least three entries, else ArrayIndexOutOfBoundsException. The texts are
     * written before the seek bars, whose callbacks would set the same values.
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
        // Reads the saved values, which are the last ones confirmed or the config's own starting
        // values.
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getIndexValues();
        updateIndexSettingView(indexValues);
    }
}

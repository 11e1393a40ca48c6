/*
 * Lets the user edit the three period values of the "MA" index, each shown as a text view paired
 * with a range seek bar and a plus/minus button layout. init looks up the views, links each seek
 * bar and button layout to its text, and registers an observer. On confirm the observer parses the
 * three texts into the stored IndexConfig and notifies the change listener. On cancel it reloads
 * the stored values. The text views are what gets saved, while the seek bars only feed them.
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

public class MaIndexSettingAdapter extends IndexSettingBaseAdapter{
    private static final String TAG = "MaIndexSettingAdapter";
    /**
     * These texts are the values saved on confirm, so they must always hold a plain integer or
     * Integer.parseInt fails.
     */
    TextView maIndexValue0;
    TextView maIndexValue1;
    TextView maIndexValue2;
    /**
     * Only the max thumb of each seek bar is read or set here; minValue is ignored.
     */
    RangeSeekBar<Integer> indexSetter0;
    RangeSeekBar<Integer> indexSetter1;
    RangeSeekBar<Integer> indexSetter2;

    private AddOrSubtractButtonLayout maAddSub0;
    private AddOrSubtractButtonLayout maAddSub1;
    private AddOrSubtractButtonLayout maAddSub2;


    public MaIndexSettingAdapter(Context context) {
        // "MA" becomes indexName, the key for every IndexFactory.getIndexConfig lookup in this
        // adapter.
        super(context, "MA");
    }

    @Override
    protected void init() {
        maIndexValue0 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_0);
        maIndexValue1 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_1);
        maIndexValue2 = (TextView) indexSettingView.findViewById(R.id.tv_move_average_2);
        indexSetter0 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_0);
        indexSetter1 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_1);
        indexSetter2 = (RangeSeekBar<Integer>) indexSettingView.findViewById(R.id.sb_setter_2);
        maAddSub0 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.ma_add_sub_0);
        maAddSub1 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.ma_add_sub_1);
        maAddSub2 = (AddOrSubtractButtonLayout) indexSettingView.findViewById(R.id.ma_add_sub_2);
        // These helpers use the fields found above, so they must run after the lookups or they hit
        // null views.
        initIndexSetters();
        initAddOrSubLayout();
        registerObserver(new IndexSettingBaseAdapter.IndexSettingObserver() {
            @Override
            public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Values come from the text views, not the seek bars: texts "5", "10", "20" are
                // stored as {5, 10, 20}, and a non-numeric text throws NumberFormatException.
                IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
                indexConfig.setIndexValues(new int[]{
                        Integer.parseInt(maIndexValue0.getText().toString()),
                        Integer.parseInt(maIndexValue1.getText().toString()),
                        Integer.parseInt(maIndexValue2.getText().toString())
                });
                // The listener is optional, and the config is saved even when none is set.
                if (onIndexSettingChangedListener != null) {
                    onIndexSettingChangedListener.onIndexSettingChanged(indexName);
                }
            }

            @Override
            public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
                // Cancel throws away unsaved edits by reloading the last confirmed values from the
                // config.
                updateIndexValuesFromConfig();
            }
        });

        // Fills the views with the stored values so the panel opens showing the current setting.
        updateIndexValuesFromConfig();

        setupStyle();
    }

    private void initAddOrSubLayout() {
        // Each button layout gets the matching seek bar and text pair, so index 0 buttons only
        // affect the first value.
        maAddSub0.setRangeSeekBarAndText(indexSetter0, maIndexValue0);
        maAddSub1.setRangeSeekBarAndText(indexSetter1, maIndexValue1);
        maAddSub2.setRangeSeekBarAndText(indexSetter2, maIndexValue2);
        maAddSub0.setChartListener(chartListener);
        maAddSub1.setChartListener(chartListener);
        maAddSub2.setChartListener(chartListener);
    }

    private void setupStyle() {
        // Colors come from the global ThemeConfig, read each time init runs.
        ThemeConfig.IndexSetting setting = ThemeConfig.themeConfig.indexSetting;

        maIndexValue0.setTextColor(setting.setting_value_color);
        maIndexValue1.setTextColor(setting.setting_value_color);
        maIndexValue2.setTextColor(setting.setting_value_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_0)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_1)).setTextColor(setting.setting_name_color);
        ((TextView) indexSettingView.findViewById(R.id.move_average_label_2)).setTextColor(setting.setting_name_color);
        indexSetter0.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter1.setSeekBarLineColor(setting.seek_bar_line_color);
        indexSetter2.setSeekBarLineColor(setting.seek_bar_line_color);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.widget_index_setting_ma;
    }

    private void initIndexSetters() {
        indexSetter0.setNotifyWhileDragging(true);
        // With notify-while-dragging on, the text follows the max thumb during a drag, e.g.
        // dragging to 30 shows "30" at once.
        indexSetter0.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue0.setText(String.valueOf(maxValue));
        });
        indexSetter1.setNotifyWhileDragging(true);
        indexSetter1.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue1.setText(String.valueOf(maxValue));
        });
        indexSetter2.setNotifyWhileDragging(true);
        indexSetter2.setOnRangeSeekBarChangeListener((bar, minValue, maxValue) -> {
            maIndexValue2.setText(String.valueOf(maxValue));
        });
    }

    @Override
    protected void resetIndexSetting() {
        // Reset only shows the defaults in the views; they reach the config only if the user then
        // confirms.
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] defaultIndexValues = indexConfig.getDefaultIndexValues();
        updateIndexSettingView(defaultIndexValues);
    }

    @Override
    public void updateIndexValuesFromConfig() {
        IndexConfig indexConfig = IndexFactory.getIndexConfig(indexName);
        int[] indexValues = indexConfig.getIndexValues();
        updateIndexSettingView(indexValues);
    }

    /**
     * The array must hold at least three values or this throws ArrayIndexOutOfBoundsException.
     * Text is set first, then the seek bars, whose change callbacks would write the same numbers
     * again.
     */
    private void updateIndexSettingView(int[] indexValues) {
        maIndexValue0.setText(String.valueOf(indexValues[0]));
        maIndexValue1.setText(String.valueOf(indexValues[1]));
        maIndexValue2.setText(String.valueOf(indexValues[2]));
        indexSetter0.setSelectedMaxValue(indexValues[0]);
        indexSetter1.setSelectedMaxValue(indexValues[1]);
        indexSetter2.setSelectedMaxValue(indexValues[2]);
    }
}

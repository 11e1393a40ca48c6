/*
 * Holds the chart's colours as ARGB ints and its images as drawable ids. They are kept as mutable
 * public fields grouped by screen area, behind one shared static instance. Nothing here notifies
 * anyone of a change, so views must read the values again to show a new assignment.
 */
package com.nortevio.chart.config;

import android.graphics.Color;

/**
 * The colours and images of the chart (one light theme). Colours are ARGB ints, *_drawable and
 * *_image fields and btn_setting_* are drawable resource ids.
 */
public class ThemeConfig {
    /**
     * Built during class initialization, so every Color.parseColor below runs then. A malformed
     * colour string would make loading ThemeConfig fail.
     */
    public static ThemeConfig themeConfig = new ThemeConfig();

    public Kline kline = new Kline();
    public IndexSetting indexSetting = new IndexSetting();
    public Background calendar = new Background(Color.WHITE);
    public LineTypeStyle lineType = new LineTypeStyle();
    /**
     * calendar and indexType share the Background type and differ only in the colour passed in.
     */
    public Background indexType = new Background(Color.parseColor("#F5F5F5"));

    public static class Kline {
        public int background = Color.WHITE;
        public int net_remind_background = Color.parseColor("#FFF3E0");
        /**
         * Framework icons from android.R.drawable, not colours.
         */
        public int net_remind_image = android.R.drawable.ic_dialog_alert;
        public int grid_color = Color.parseColor("#E6E6E6");
        public int border_color = Color.parseColor("#D0D0D0");
        public int high_light_color = Color.parseColor("#4A90E2");
        public int bottom_axis_label_color = Color.parseColor("#999999");
        public int bottom_axis_line_color = Color.parseColor("#D0D0D0");
        public int left_axis_label_color = Color.parseColor("#999999");
        public int to_landscape_drawable = android.R.drawable.ic_menu_rotate;
        public int volume_line_color = Color.parseColor("#4A90E2");
        /**
         * The same colour string as confirm_btn_background and setting_value_color, so changing
         * one does not change the others.
         */
        public int candle_increasing_color = Color.parseColor("#E84A4A");
        public int candle_decreasing_color = Color.parseColor("#2DB36A");
    }

    public static class IndexSetting {
        public int background = Color.WHITE;
        public int index_name_color = Color.parseColor("#333333");
        public int reset_btn_background = Color.parseColor("#EEEEEE");
        public int reset_btn_color = Color.parseColor("#333333");
        public int confirm_btn_background = Color.parseColor("#E84A4A");
        public int confirm_btn_color = Color.WHITE;
        public int cancel_btn_background = Color.parseColor("#EEEEEE");
        public int cancel_btn_color = Color.parseColor("#333333");
        public int setting_value_color = Color.parseColor("#E84A4A");
        public int setting_name_color = Color.parseColor("#666666");
        public int seek_bar_line_color = Color.parseColor("#E84A4A");
        /**
         * Drawable ids for the enabled and disabled states of the setting button.
         */
        public int btn_setting_enable = android.R.drawable.ic_menu_preferences;
        public int btn_setting_disable = android.R.drawable.ic_menu_close_clear_cancel;
    }

    public static class Background {
        public int background;

        /**
         * Each Background gets its colour from its constructor, unlike the other groups, which use
         * field defaults.
         */
        public Background(int background) {
            this.background = background;
        }
    }

    public static class LineTypeStyle {
        public int background = Color.WHITE;
        public int border_color = Color.parseColor("#E6E6E6");
    }
}

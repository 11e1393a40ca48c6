/*
 * Provides a pair of blank, equally wide click areas that step the selected maximum of a
 * RangeSeekBar by one, mirror the new value into a TextView and report the press to the
 * ChartListener. The seek bar and text view come from setRangeSeekBarAndText, which must be called
 * before either area is tapped.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.ChartFragment;
import com.nortevio.rangeseekbar.RangeSeekBar;

/**
 * 指标设置“加”和“减”按钮
 */
public class AddOrSubtractButtonLayout extends LinearLayout {

  public enum IndexSettingButtonType {
    SettingAdd, SettingSubtract, SettingConfirm, SettingCancel, SettingDefault
  }


  private View addButton;
  private View subtractButton;
  private RangeSeekBar<Integer> seekBar;
  private TextView showValueTextView;
  private ChartFragment.ChartListener chartListener;

  public void setChartListener(ChartFragment.ChartListener chartListener) {
    this.chartListener = chartListener;
  }

  public AddOrSubtractButtonLayout(Context context) {
    super(context);
  }

  public AddOrSubtractButtonLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initBUtton();
  }

  /**
   * Runs only from the two-argument constructor; the other constructors leave the layout empty.
   * Both children share one LayoutParams with width 0 and weight 1, so each takes half; subtract
   * is added first, so it comes before add.
   */
  private void initBUtton() {
    addButton = new View(getContext());
    subtractButton = new View(getContext());
    LayoutParams layoutParams = new LayoutParams(0,
        LayoutParams.MATCH_PARENT);
    layoutParams.weight = 1;
    addButton.setLayoutParams(layoutParams);
    subtractButton.setLayoutParams(layoutParams);
    addView(subtractButton);
    addView(addButton);
    addButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Reads the current maximum and writes max + 1, and the text shows that computed value: a
        // maximum of 20 becomes 21 and "21". No bound is checked here.
        int max = seekBar.getSelectedMaxValue();
        seekBar.setSelectedMaxValue(max + 1);
        showValueTextView.setText(String.valueOf(max + 1));
        // The listener is optional; without one the seek bar and text still update.
        if (chartListener != null) {
          chartListener.onIndexSettingButtonClick(IndexSettingButtonType.SettingAdd);
        }

      }
    });
    subtractButton.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Same steps downward: a maximum of 20 becomes 19 and the text shows "19".
        int max = seekBar.getSelectedMaxValue();
        seekBar.setSelectedMaxValue(max - 1);
        showValueTextView.setText(String.valueOf(max - 1));
        if (chartListener != null) {
          chartListener.onIndexSettingButtonClick(IndexSettingButtonType.SettingSubtract);
        }
      }
    });
  }

  public AddOrSubtractButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setRangeSeekBarAndText(RangeSeekBar<Integer> seekBar, TextView showValueTextView) {
    this.seekBar = seekBar;
    this.showValueTextView = showValueTextView;
  }
}

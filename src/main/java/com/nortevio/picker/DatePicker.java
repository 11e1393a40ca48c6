/*
 * Builds three NumberPicker wheels in a row for year, month and day, each preset to today's date.
 * Changing the year or month recomputes the last valid day, so the day wheel never offers a day
 * the chosen month lacks. getDate reads the three current values and formats them.
 */
package com.nortevio.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels side by side, starting at today. getDate() gives the chosen day as
 * "yyyy-MM-dd"; the day wheel follows the length of the chosen month.
 */
public class DatePicker extends LinearLayout {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        Calendar today = Calendar.getInstance(Locale.CHINA);
        yearPicker = addPicker(1990, today.get(Calendar.YEAR) + 10, today.get(Calendar.YEAR));
        monthPicker = addPicker(1, 12, today.get(Calendar.MONTH) + 1);
        // The day range starts as the length of the current month; updateDays keeps it in step
        // afterwards.
        dayPicker = addPicker(1, today.getActualMaximum(Calendar.DAY_OF_MONTH), today.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener fitDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(fitDays);
        monthPicker.setOnValueChangedListener(fitDays);
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        // Blocking descendant focus keeps each wheel's inner text field from taking focus, so
        // values change only by scrolling.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Clearing first drops the time-of-day fields, and the month is 0-based, hence the minus
        // one. E.g. 2023-02 gives a maximum of 28 and 2024-02 gives 29, and setMaxValue pulls a
        // day wheel showing 31 down to that maximum.
        calendar.clear();
        calendar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public String getDate() {
        // Locale.US keeps the digits ASCII; e.g. year 2024, month 3, day 5 gives 2024-03-05.
        return String.format(Locale.US, "%04d-%02d-%02d", yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue());
    }
}

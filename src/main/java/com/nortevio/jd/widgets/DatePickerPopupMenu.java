/*
 * Wraps a PopupWindow holding start and end DatePickers and a confirm button. The constructor
 * builds the window. OpenDatePicker toggles it at the bottom of the activity's decor view. Confirm
 * passes both dates as strings, plus the clicked view, to the DateOnClick callback.
 */
package com.nortevio.jd.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nortevio.jd.R;
import com.nortevio.picker.DatePicker;

public class DatePickerPopupMenu {
    PopupWindow popupWindow;
    Button btn_comfirm;
    DatePicker start_picker;
    DatePicker end_picker;

    View contentView;
    Context context;

    public DatePickerPopupMenu(Context context, final DateOnClick itemsOnClick) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.popwindow_datepicker, null);
        // Measures the content at its natural size with no constraints.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        btn_comfirm = (Button) contentView.findViewById(R.id.btn_confirm);

        popupWindow = new PopupWindow(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.update();
        // Draws a translucent dark backdrop behind the popup content.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Lifting a finger above the date-text area dismisses the popup. For example, if
        // ll_date_text's top is 200 px, an ACTION_UP at y=150 dismisses it and one at y=250 does
        // not. Returning true consumes every touch on the content root.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int dateTextTop = contentView.findViewById(R.id.ll_date_text).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < dateTextTop) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        start_picker = (DatePicker) contentView.findViewById(R.id.start_datePicker);
        end_picker = (DatePicker) contentView.findViewById(R.id.end_datePicker);
        btn_comfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not dismiss the popup, so the callback must do so if wanted.
                itemsOnClick.onClick(start_picker.getDate(), end_picker.getDate(), v);
            }
        });
    }

    /**
     * Toggles the popup: a call while it is showing hides it, otherwise it shows it.
     */
    public void OpenDatePicker() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            // The cast requires the constructor's context to be an Activity, or this throws
            // ClassCastException.
            popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            popupWindow.update();
        }
    }

    public interface DateOnClick {
        void onClick(String start, String end, View v);
    }
}

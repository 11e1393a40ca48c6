/*
 * Shows toasts with the app's own layout at one of three vertical positions. Every showToast
 * overload runs the same steps: build the shared Toast if needed, put the text and duration on it,
 * set its gravity from the chosen PositionType, then show it. The offsets for HIGH and BOTTOM come
 * from a screen height read from shared preferences under display_height. release() cancels any
 * toast on screen and clears the shared one, so the next call builds a new one.
 */
package com.nortevio.widgets;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nortevio.tools.SharedPreferenceUtil;

/**
 * 封装Toast工具
 *
 */
public class ToastUtil {

    /**
     * One Toast is shared by all calls, and each call replaces its text, duration and gravity. It
     * is built from the first caller's application Context and kept until release().
     */
    private static Toast sToast;
    /**
     * Bound together with sToast in initToast. release() clears only sToast, and the next
     * initToast rebinds this field.
     */
    private static TextView textView;

    /**
     * 显示一个自定义内容持续时间的Toast (在屏幕中间位置)
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message, int duration) {
        // Only the first call after startup or after release() builds the Toast. Later Contexts
        // are used only for the preference lookup in setShowPosition.
        if (sToast == null) {
            initToast(context);
        }
        setToast(message, duration);
        setShowPosition(context, PositionType.MIDDLE);
        sToast.show();
    }

    /**
     * 显示一条短的时间(在屏幕上指定显示的位置)
     *
     * @param context
     * @param resId
     * @param position
     */
    public static void showToast(Context context, @StringRes int resId, PositionType position) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(resId, Toast.LENGTH_SHORT);
        setShowPosition(context, position);
        sToast.show();

    }

    public static void showToast(Context context, String message, PositionType position) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(message, Toast.LENGTH_SHORT);
        setShowPosition(context, position);
        sToast.show();
    }

    /**
     * 显示一个自定义内容持续时间的Toast
     *
     * @param context
     * @param resId
     * @param duration
     * @param position
     */
    public static void showToast(Context context, @StringRes int resId, int duration, PositionType position) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(resId, duration);
        setShowPosition(context, position);
        sToast.show();
    }

    /**
     * 显示一个自定义内容持续时间的Toast
     *
     * @param context
     * @param message
     * @param duration
     * @param position
     */
    public static void showToast(Context context, String message, int duration, PositionType position) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(message, duration);
        setShowPosition(context, position);
        sToast.show();
    }

    /**
     * 显示一个自定义内容持续时间的Toast (在屏幕中间位置)
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, @StringRes int resId, int duration) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(resId, duration);
        setShowPosition(context,PositionType.MIDDLE);
        sToast.show();
    }

    /**
     * 显示一条短的时间 (在屏幕中间位置)
     *
     * @param context
     * @param resId
     */
    public static void showToast(Context context, @StringRes int resId) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(resId, Toast.LENGTH_SHORT);
        setShowPosition(context,PositionType.MIDDLE);
        sToast.show();
    }

    /**
     * 显示一条短的时间(在屏幕中间位置)
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        if (sToast == null) {
            initToast(context);
        }
        setToast(message, Toast.LENGTH_SHORT);
        setShowPosition(context, PositionType.MIDDLE);
        sToast.show();
    }


    private static void initToast(Context context) {
        // The static Toast is built from the application Context, so it holds no Activity.
        context = context.getApplicationContext();
        sToast = new Toast(context);
        LayoutInflater inflate = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflate.inflate(R.layout.toast_layout, null);
        sToast.setView(view);
        textView = (TextView) view.findViewById(R.id.txt_context);
    }

    private static void setToast(String message, int duration) {
        // The guard matters only if the inflated layout had no view with that id, in which case
        // text and duration are left unchanged.
        if (textView != null) {
            textView.setText(message);
            sToast.setDuration(duration);
        }
    }

    private static void setToast(@StringRes int resId, int duration) {
        if (textView != null) {
            // setText(int) resolves the string through the view's Context, which is the
            // application Context here.
            textView.setText(resId);
            sToast.setDuration(duration);
        }
    }

    private static void setShowPosition(Context context, PositionType position) {
        // Falls back to 0 when nothing is stored, which puts both HIGH and BOTTOM at the top edge
        // with no offset. With 1920 stored, HIGH sits 480 down and BOTTOM 1920 / 4 * 3 = 1440
        // down. The division runs first, so 1002 gives 250 * 3 = 750, not 751.
        int height = SharedPreferenceUtil.getSharedPreference(context).getInt("display_height", 0);
        switch (position) {
            case HIGH:
                sToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, height / 4);
                break;
            case MIDDLE:
                sToast.setGravity(Gravity.CENTER, 0, 0);
                break;
            case BOTTOM:
                sToast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, height / 4 * 3);
                break;
        }
    }

    /**
     * Each constant stores a value, but setShowPosition switches on the constant itself.
     */
    public enum PositionType {
        HIGH(1),
        MIDDLE(2),
        BOTTOM(3);

        public int value;

        PositionType(int value) {
            this.value = value;
        }
    }


    /**
     * Clearing sToast makes the next showToast inflate the view again from that caller's Context.
     */
    public static void release() {
        if (sToast != null) {
            sToast.cancel();
            sToast = null;
        }
    }
}

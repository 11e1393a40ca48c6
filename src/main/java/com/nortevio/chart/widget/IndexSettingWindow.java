/*
 * Hosts an index-settings adapter's view in a full-width focusable popup that closes itself when
 * the adapter reports confirm or cancel. The constructor loads the adapter's values from config,
 * installs its view and registers as an observer. Each of the two callbacks unregisters before
 * dismissing, so a dismissed window gets no further notifications. showAtLocation(View) pads and
 * sizes the popup, then places it at the parent's top-left screen corner.
 */
package com.nortevio.chart.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.nortevio.chart.adapter.IndexSettingBaseAdapter;
import com.nortevio.chart.util.DeviceUtil;

public class IndexSettingWindow extends PopupWindow implements IndexSettingBaseAdapter.IndexSettingObserver {
    private static final String TAG = "IndexSettingWindow";
    private Context context;

    @Override public void onConfirmClicked(IndexSettingBaseAdapter indexSettingAdapter) {
        Log.d(TAG, "===click confirm in IndexSettingWindow===");
        indexSettingAdapter.unregisterObserver(this);
        dismiss();
    }

    @Override public void onCancelClicked(IndexSettingBaseAdapter indexSettingAdapter) {
        indexSettingAdapter.unregisterObserver(this);
        dismiss();
    }

    public IndexSettingWindow(Context context, IndexSettingBaseAdapter indexSettingAdapter) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        indexSettingAdapter.updateIndexValuesFromConfig();
        View indexSettingView = indexSettingAdapter.getView();
        setContentView(indexSettingView);
        setFocusable(true);
        // A transparent background leaves only the adapter's view visible inside the popup's area.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        indexSettingAdapter.registerObserver(this);
    }

    public void showAtLocation(View parent) {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // If either hardware key is missing, the bottom padding is set to 48dp. The padding is set
        // rather than added, so repeated calls do not accumulate it.
        if (!hasBackKey || !hasHomeKey) {
            //底部有虚拟按键
            View contentView = getContentView();
            int bottomPadding = (int) DeviceUtil.dp2px(context.getResources(), 48);
            contentView.setPadding(0, 0, 0, bottomPadding);
        }

        WindowManager windowManager = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display defaultDisplay = windowManager.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        int windowHeight = point.y;

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // The constructor set the height to WRAP_CONTENT (-2), so it is normally below the space
        // left. The popup is then stretched from the parent's top to the display's bottom; for
        // example, a 1920px display with the parent at y=600 gives a height of 1320.
        int height = getHeight();
        if (height < windowHeight - location[1]) {
            setHeight(windowHeight - location[1]);
        }

        showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1]);
    }
}

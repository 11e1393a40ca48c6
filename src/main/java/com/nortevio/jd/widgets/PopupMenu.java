/*
 * A popup window that shows the items of a menu resource as a column of icon-and-title rows. The
 * constructor inflates the menu into a MenuBuilder, adds one row per item to the container and
 * configures the window; showAsPullUp then places it centred above an anchor view. Tapping a row
 * passes its MenuItem to the listener, if one is set, and dismisses the popup.
 */
package com.nortevio.jd.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.PopupMenu.OnMenuItemClickListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nortevio.jd.R;

public class PopupMenu extends PopupWindow {

    /**
     * Read at click time, so it may be set after construction.
     */
    private OnMenuItemClickListener listener;

    public PopupMenu(Context context, MenuInflater menuInflater, int menuId) {
        Menu menu = new MenuBuilder(context);
        menuInflater.inflate(menuId, menu);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View menuView = inflater.inflate(R.layout.widget_popup_menu, null);

        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            View itemView = inflater.inflate(R.layout.menu_item_centericon, null);
            // The tag carries the item to the click handler, which reads it back from the clicked
            // view.
            itemView.setTag(item);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onMenuItemClick((MenuItem) v.getTag());
                    }
                    // Dismisses even when no listener is set.
                    dismiss();
                }
            });

            ImageView iv_menu_icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            iv_menu_icon.setImageDrawable(item.getIcon());
            TextView tv_menu_text = (TextView) itemView.findViewById(R.id.tv_menu_text);
            tv_menu_text.setText(item.getTitle());
            LinearLayout ll_popup_menu = (LinearLayout) menuView.findViewById(R.id.ll_popup_menu);
            ll_popup_menu.addView(itemView);
        }

        setContentView(menuView);
        // A background is set together with outside touchability so that a touch outside the
        // window closes it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showAsPullUp(View parent) {
        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // Measuring with 0, 0, the unspecified spec, yields the content's natural size before the
        // window is shown.
        getContentView().measure(0, 0);
        // x centres the popup on the anchor and y puts its bottom edge on the anchor's top: an
        // anchor at (100, 800) that is 200 wide, with a 120 by 300 popup, gives (140, 500).
        showAtLocation(parent, Gravity.LEFT | Gravity.TOP, location[0] + parent.getWidth() / 2 - getContentView().getMeasuredWidth() / 2, location[1] - getContentView().getMeasuredHeight());
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }
}

/*
 * Builds a tab strip whose last tab opens a dropdown popup instead of using the normal tab click
 * handler. setViewPager takes the pager's adapter as the popup-item listener when it implements
 * OnClickPopItemListener. getTabView builds each tab and routes only the last position to
 * moreTabClickListener. popView builds one PopupWindow from the pop_content layout on first use
 * and reuses it. Each of the three popup items forwards its view to the listener and then
 * dismisses the popup.
 */
package com.nortevio.jd.widgets.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.nortevio.jd.R;

public class TabMoreIndicatorView extends TabIndicatorView{
    private PopupWindow popupWindow;
    /**
     * Set either from the adapter in setViewPager or through setTabMoreListener; whichever runs
     * last wins.
     */
    private OnClickPopItemListener tabMoreListener;
    public TabMoreIndicatorView(Context context) {
        this(context, null);
    }

    public TabMoreIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager view) {
        super.setViewPager(view);
        // An adapter that does not implement the interface leaves any listener set earlier in
        // place.
        if (viewPager.getAdapter()!=null && viewPager.getAdapter() instanceof OnClickPopItemListener) {
            tabMoreListener = (OnClickPopItemListener)viewPager.getAdapter();
        }
    }

    @Override
    public View getTabView(Context context, int position, PagerAdapter pagerAdapter) {
        TabView tabView = new TabView(context);
        CharSequence title = pagerAdapter.getPageTitle(position);
        if (title == null) {
            title = EMPTY_TITLE;
        }
        // Zero means no icon; only an IconPagerAdapter can supply one.
        int iconResId = 0;
        if (pagerAdapter instanceof IconPagerAdapter) {
            iconResId = ((IconPagerAdapter) pagerAdapter).getIconResId(position);
        }
        tabView.setText(title);
        tabView.setFocusable(true);
        // With a count of 5, position 4 gets the popup listener and positions 0 to 3 get
        // tabClickListener.
        if (position == pagerAdapter.getCount() -1) {// 当是最后一项,是待定点击事件
            tabView.setOnClickListener(moreTabClickListener);
        } else {
            tabView.setOnClickListener(tabClickListener);
        }
        if (iconResId != 0) {
            // The icon is drawn above the text as the top compound drawable.
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
        }
        return tabView;
    }

    protected final OnClickListener moreTabClickListener= new OnClickListener() {
        @Override
        public void onClick(View v) {
            popView(v);
        }
    };

    /**
     * 测试按钮点击监听
     */
    public View getPopView() {
        // The item listeners below read popupWindow only when clicked, which is after popView has
        // assigned it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.pop_content, null);
        view.findViewById(R.id.click1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each item passes its own view, so the receiver can tell the items apart by id.
                if (tabMoreListener != null) {
                    tabMoreListener.onClickPopItem(v);
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.click2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabMoreListener != null) {
                    tabMoreListener.onClickPopItem(v);
                }
                popupWindow.dismiss();
            }
        });
        view.findViewById(R.id.click3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tabMoreListener != null) {
                    tabMoreListener.onClickPopItem(v);
                }
                popupWindow.dismiss();
            }
        });
        return view;
    }

    public void popView(View v) {
        // The content view and its listeners are created only on the first call; later calls reuse
        // the same window.
        if(popupWindow==null) {
            View view = getPopView();
            // Zero specs are UNSPECIFIED, so the popup takes the content's natural width and
            // height.
            view.measure(0,0);
            popupWindow = new PopupWindow(view);
            popupWindow.setWidth(view.getMeasuredWidth());
            popupWindow.setHeight(view.getMeasuredHeight());
            // Together with the background and outside touchability, this lets a touch outside
            // close the popup.
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.abc_item_background_holo_dark));
            popupWindow.setOutsideTouchable(true);
        }
        // Anchored just below the tapped tab.
        popupWindow.showAsDropDown(v);
    }


    /**
     * Receives taps on popup items; a PagerAdapter that implements it is picked up by
     * setViewPager.
     */
    public interface OnClickPopItemListener{
        void onClickPopItem(View view);
    }

    /**
     * A later setViewPager with an implementing adapter replaces this value.
     */
    public void setTabMoreListener(OnClickPopItemListener tabMoreListener) {
        this.tabMoreListener = tabMoreListener;
    }
}

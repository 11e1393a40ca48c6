/*
 * Concrete tab strip whose tabs are centered TextViews with a fixed text color on a strip with a
 * fixed background color, one tab per pager page. Each tab shows the adapter's page title, or an
 * empty title if that is null. When the adapter is an IconPagerAdapter with a nonzero icon id, the
 * icon is drawn above the text. Tapping a tab moves the pager to it and, if it was already
 * current, notifies the reselect listener.
 */
package com.nortevio.jd.widgets.indicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabIndicatorView extends BaseIndicatorView {

    public TabIndicatorView(Context context) {
        this(context, null);
    }

    public TabIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LinearLayout getLinearLayout(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundColor(Color.parseColor("#323232"));
        return linearLayout;
    }

    @Override
    public View getTabView(Context context, int index, PagerAdapter adapter) {
        TabView view = new TabView(context);
        CharSequence title = adapter.getPageTitle(index);
        if (title == null) {
            title = EMPTY_TITLE;
        }
        int resId = 0;
        if (adapter instanceof IconPagerAdapter) {
            resId = ((IconPagerAdapter) adapter).getIconResId(index);
        }
        view.setText(title);
        view.setFocusable(true);
        view.setOnClickListener(tabClickListener);

        if(resId != 0) {
            view.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        }
        return view;
    }

    protected final View.OnClickListener tabClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            final int oldSelected = viewPager.getCurrentItem();
            // The tag set in the base class's addTab gives the page index of the tapped tab.
            final int newSelected = (Integer) view.getTag();
            // Page changes animate only while scrolling is enabled.
            viewPager.setCurrentItem(newSelected, isScrollEnabled());
            if (oldSelected == newSelected && tabReselectedListener != null) {
                tabReselectedListener.onTabReselected(newSelected);
            }
        }
    };

    public class TabView extends TextView {

        public TabView(Context context) {
            super(context, null, 0);

            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#ffffff"));
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Tabs are first measured freely, and one wider than maxTabWidth is measured again at
            // exactly that width; e.g. 600 px of text against a 400 px cap ends up 400 px.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            if (maxTabWidth > 0 && getMeasuredWidth() > maxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxTabWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }
}

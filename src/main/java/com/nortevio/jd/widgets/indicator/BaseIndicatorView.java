/*
 * Horizontally scrolling strip of tabs kept in step with a ViewPager. setViewPager makes this view
 * the pager's page-change listener and builds one tab per adapter page through the subclass's
 * getTabView, inside the layout from getLinearLayout. Page events update the selected tab and are
 * then forwarded to an optional outside listener. setCurrentItem moves both the pager and the tabs
 * and scrolls the selected tab to the center; a pager must be bound before it or
 * notifyDataSetChanged is called.
 */
package com.nortevio.jd.widgets.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public abstract class BaseIndicatorView extends HorizontalScrollView implements PageIndicator {
    public static final CharSequence EMPTY_TITLE = "";

    private Runnable tabSelector;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener listener;
    public OnTabReselectedListener tabReselectedListener;
    public int selectedTabIndex;
    public int maxTabWidth;
    /**
     * When false, touches on the bound pager are consumed so the user cannot swipe pages.
     */
    private boolean isScrollEnabled = true;
    private final LinearLayout tabLayout;

    public void setScrollEnabled(boolean scrollEnabled) {
        isScrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return isScrollEnabled;
    }

    public BaseIndicatorView(final Context context) {
        this(context, null);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);

        tabLayout = getLinearLayout(getContext());
        addView(tabLayout);
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        tabReselectedListener = listener;
    }

    public abstract LinearLayout getLinearLayout(Context context);

    public abstract View getTabView(Context context, final int index, PagerAdapter adapter);

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width makes the strip fill the viewport. maxTabWidth caps tab widths for
        // subclasses: with 1000 px and three or more tabs it is 400, with two tabs 500, and with
        // one tab or an unspecified width it is -1, meaning no cap.
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(lockedExpanded);

        final int childCount = tabLayout.getChildCount();
        if (childCount > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                maxTabWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                maxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrollable) size.
            setCurrentItem(selectedTabIndex);
        }
    }

    /**
     * Posting defers the scroll until layout has placed the tab; any earlier pending request is
     * dropped first, so only the latest tab is scrolled to.
     */
    private void animateToTab(final int position) {
        final View tabView = tabLayout.getChildAt(position);
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            public void run() {
                // Centers the tab in the strip; e.g. tab left 600, tab width 200 and strip width
                // 400 give 600 - 100 = 500.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        post(tabSelector);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (tabSelector != null) {
            // Re-post the selector we saved
            post(tabSelector);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending scroll stays in tabSelector while detached, so onAttachedToWindow can post it
        // again.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    private void addTab(int index, PagerAdapter adapter) {
        View tabView = getTabView(getContext(), index, adapter);
        if (tabView != null) {
            tabView.setTag(index);
            // Zero width with weight 1 splits the strip equally between tabs, and the tag holds
            // the page index for click handling.
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        if (listener != null) {
            listener.onPageScrollStateChanged(arg0);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        if (listener != null) {
            listener.onPageScrolled(arg0, arg1, arg2);
        }
    }

    @Override
    public void onPageSelected(int arg0) {
        // The tabs are updated before the outside listener hears of the new page.
        setCurrentItem(arg0);
        if (listener != null) {
            listener.onPageSelected(arg0);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing; for a different pager, the old one's listener is
        // cleared first.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.setOnPageChangeListener(null);
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        viewPager = view;
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch, which blocks swiping while scrolling is
                // disabled.
                return !isScrollEnabled;
            }
        });
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter);
        }
        // Keeps the selection in range after the page count shrinks: with 3 pages and index 5 it
        // becomes 2, and with no pages it becomes 0.
        if (selectedTabIndex >= count) {
            selectedTabIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Only the child at item is marked selected and scrolled to; an item past the tab count
        // selects no tab.
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = tabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public interface OnTabReselectedListener {
        void onTabReselected(int position);
    }
}

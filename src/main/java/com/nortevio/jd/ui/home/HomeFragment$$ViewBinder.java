/*
 * Connects a HomeFragment to its inflated layout. bind looks up each required view id in the
 * source, casts it to the field's declared type and stores it on the target. It also gives the
 * chart mask layer a debounced click listener that forwards to onChartViewClick. It returns an
 * InnerUnbinder, which later clears those fields and detaches the listener; that unbinder may be
 * used only once.
 */
package com.nortevio.jd.ui.home;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.astuetz.PagerSlidingTabStrip;
import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.viewpagerindicator.CirclePageIndicator;

public class HomeFragment$$ViewBinder<T extends com.nortevio.jd.ui.home.HomeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the mask layer view can be stored in it for
    // later listener removal.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted field
    // name only serves to identify the binding in that failure message.
    view = finder.findRequiredView(source, R.id.drag_top_layout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.drag_top_layout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.appbar, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.appbar, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.vp_quotes, "field 'quotesViewPager'");
    target.quotesViewPager = finder.castView(view, R.id.vp_quotes, "field 'quotesViewPager'");
    view = finder.findRequiredView(source, R.id.quotes_pager_indicator, "field 'quotesPagerIndicator'");
    target.quotesPagerIndicator = finder.castView(view, R.id.quotes_pager_indicator, "field 'quotesPagerIndicator'");
    view = finder.findRequiredView(source, R.id.chart_view_container, "field 'chartViewContainer'");
    target.chartViewContainer = finder.castView(view, R.id.chart_view_container, "field 'chartViewContainer'");
    view = finder.findRequiredView(source, R.id.bottomViewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.bottomViewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.bottom_viewpager_indicator, "field 'bottomPagerSlidingTabStrip'");
    target.bottomPagerSlidingTabStrip = finder.castView(view, R.id.bottom_viewpager_indicator, "field 'bottomPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.fl_no_category, "field 'noCategoryContainer'");
    target.noCategoryContainer = finder.castView(view, R.id.fl_no_category, "field 'noCategoryContainer'");
    view = finder.findRequiredView(source, R.id.tv_no_category, "field 'noCategoryText'");
    target.noCategoryText = finder.castView(view, R.id.tv_no_category, "field 'noCategoryText'");
    view = finder.findRequiredView(source, R.id.home_title, "field 'title'");
    target.title = finder.castView(view, R.id.home_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.chart_view_mask_layer, "method 'onChartViewClick'");
    // Keeping the mask layer here lets unbind detach the click listener without searching the view
    // hierarchy again.
    unbinder.chartViewMaskLayer = view;
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // double tap starts onChartViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onChartViewClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the bound target until unbind and the one view that carries a listener.
   */
  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.home.HomeFragment> implements Unbinder {
    private T target;

    View chartViewMaskLayer;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call lands here, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook: the view fields are nulled first, then the mask layer listener is removed
     * so it no longer reaches the fragment.
     */
    protected void unbind(T target) {
      target.coordinatorLayout = null;
      target.appBarLayout = null;
      target.quotesViewPager = null;
      target.quotesPagerIndicator = null;
      target.chartViewContainer = null;
      target.viewPager = null;
      target.bottomPagerSlidingTabStrip = null;
      target.noCategoryContainer = null;
      target.noCategoryText = null;
      target.title = null;

      chartViewMaskLayer.setOnClickListener(null);
    }
  }
}

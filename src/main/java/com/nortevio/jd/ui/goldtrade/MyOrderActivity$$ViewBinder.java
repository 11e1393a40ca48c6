/*
 * Binds the order screen's title bar, tab strip and pager into a MyOrderActivity's fields by id,
 * and returns an unbinder that clears them again. bind looks up each required view in the source,
 * casts it to the field's type and stores it. The returned InnerUnbinder keeps the target until
 * unbind runs, and unbind may run only once.
 */
package com.nortevio.jd.ui.goldtrade;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder only holds the target, so creating it before any lookup costs nothing if a
    // later lookup fails.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that also clears the fields it
   * adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled below, so a second unbind call ends up here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nulls the fields, since no listeners were attached in bind.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
      target.tabLayout = null;
      target.viewPager = null;
    }
  }
}

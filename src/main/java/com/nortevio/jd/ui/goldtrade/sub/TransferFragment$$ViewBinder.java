/*
 * Wires a TransferFragment to its layout. The ViewPager goes into mViewPager, and each of the
 * three tab views gets a click listener that calls onTabClicked with that view. The same three
 * views are collected into mTypes in the order in, out, query. The returned InnerUnbinder keeps
 * the tab views so unbind can detach their listeners and clear both fields.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TransferFragment$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.holder, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.holder, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_type_in, "method 'onTabClicked'");
    unbinder.tvTypeInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through so the fragment can find its position in mTypes.
        target.onTabClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_out, "method 'onTabClicked'");
    unbinder.tvTypeOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTabClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_query, "method 'onTabClicked'");
    unbinder.tvTypeQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTabClicked(view);
      }
    });
    // Each tab is looked up again here and resolves to the same view as above. This list order is
    // the index order that onTabClicked and the ViewPager pages share.
    target.mTypes = Utils.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_type_in, "field 'mTypes'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_type_out, "field 'mTypes'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_type_query, "field 'mTypes'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferFragment> implements Unbinder {
    private T target;

    View tvTypeInView;
    View tvTypeOutView;
    View tvTypeQueryView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws rather than clearing an already cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      tvTypeInView.setOnClickListener(null);
      tvTypeOutView.setOnClickListener(null);
      tvTypeQueryView.setOnClickListener(null);
      // mTypes is cleared after the listeners are detached, so no tab click can reach onTabClicked
      // once the list is gone.
      target.mTypes = null;
    }
  }
}

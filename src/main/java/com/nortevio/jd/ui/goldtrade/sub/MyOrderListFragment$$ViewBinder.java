/*
 * Binds three view fields of MyOrderListFragment by resource id from the given source, and returns
 * an unbinder that nulls those same fields. Finder.findRequiredView fails the bind when a required
 * view is absent. The inner unbinder drops its target once it has cleared it, so a second unbind
 * call throws instead of passing silently.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.SuperRecyclerView;

import ru.norderix.progressswitcher.ProgressWidget;

public class MyOrderListFragment$$ViewBinder<T extends MyOrderListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any lookups and holds the target that unbind will clear later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.srv_specified_list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.srv_specified_list, "field 'superRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_widget_myorderlist, "field 'progressWidget'");
    target.progressWidget = finder.castView(view, R.id.progress_widget_myorderlist, "field 'progressWidget'");
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyOrderListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, since the line after the hook nulls it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind set, so the fragment keeps no references to the
     * bound views.
     */
    protected void unbind(T target) {
      target.superRecyclerView = null;
      target.progressWidget = null;
      target.swipeRefreshLayoutEmptyView = null;
    }
  }
}

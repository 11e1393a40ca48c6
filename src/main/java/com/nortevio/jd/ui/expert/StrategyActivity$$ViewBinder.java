/*
 * Binds StrategyActivity's views through ButterKnife. bind looks up the empty-state swipe layout,
 * the progress widget and the list by id, casts each into the activity's field, and attaches a
 * debounced click on the back arrow that calls onBackClick. The returned InnerUnbinder keeps the
 * target and that arrow view, so unbind can later null the fields and detach the listener.
 */
package com.nortevio.jd.ui.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.SuperRecyclerView;

import ru.norderix.progressswitcher.ProgressWidget;

public class StrategyActivity$$ViewBinder<T extends StrategyActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout,
    // and castView then casts to the field's declared type.
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = finder.castView(view, R.id.progress_widget, "field 'progressWidget'");
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.list, "field 'superRecyclerView'");
    // The arrow is stored on the unbinder because unbind must clear its listener, and the arrow
    // has no field on the activity.
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    unbinder.ivLeftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends StrategyActivity> implements Unbinder {
    private T target;

    View ivLeftActionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because target is nulled after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.swipeRefreshLayoutEmptyView = null;
      target.progressWidget = null;
      target.superRecyclerView = null;

      ivLeftActionView.setOnClickListener(null);
    }
  }
}

/*
 * Binds MyNoteActivity's annotated views by id, wires the back button to onBackClick, and returns
 * an Unbinder that later clears those references and the click listener.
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

public class MyNoteActivity$$ViewBinder<T extends MyNoteActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws on a
    // wrong view type; the string names the field in that message.
    view = (View) finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    view = (View) finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = (ProgressWidget) finder.castView(view, R.id.progress_widget, "field 'progressWidget'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'superRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    // The back view is kept on the unbinder so unbind can remove its listener.
    unbinder.backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyNoteActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.swipeRefreshLayoutEmptyView = null;
      target.progressWidget = null;
      target.superRecyclerView = null;

      backView.setOnClickListener(null);
    }
  }
}

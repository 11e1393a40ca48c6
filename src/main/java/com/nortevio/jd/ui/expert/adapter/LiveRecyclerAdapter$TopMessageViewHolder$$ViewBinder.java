/*
 * Binds the container and text view of a TopMessageViewHolder row and returns an unbinder that
 * nulls both fields, once.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$TopMessageViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.TopMessageViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_top_message_container, "field 'topMessageContainerView'");
    target.topMessageContainerView = finder.castView(view, R.id.ll_top_message_container, "field 'topMessageContainerView'");
    // This row looks up tv_top_message_content for contentView, while the other rows bind
    // contentView to tv_content.
    view = finder.findRequiredView(source, R.id.tv_top_message_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_top_message_content, "field 'contentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.TopMessageViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of running unbind(T) on
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Both fields are cleared so that neither view stays reachable through the holder.
      target.topMessageContainerView = null;
      target.contentView = null;
    }
  }
}

/*
 * Looks up the single text view of an ErrorViewHolder row, assigns it to contentView, and returns
 * an unbinder that can clear that field once.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$ErrorViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.ErrorViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the row has no view with this id, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.tv_error_code_type, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_error_code_type, "field 'contentView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.ErrorViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already null and throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentView = null;
    }
  }
}

/*
 * Assigns the date and teacher text views of a LeaveViewHolder row in bind and returns an unbinder
 * that nulls both fields on its one allowed unbind call.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$LeaveViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.LeaveViewHolder> implements ViewBinder<T> {
  /**
   * Views are found in source by id and cast to the field type; a missing id or a wrong type stops
   * binding with an error naming the field.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'teacherView'");
    target.teacherView = finder.castView(view, R.id.tv_teacher, "field 'teacherView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.LeaveViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target after the fields makes a second unbind throw.
      target = null;
    }

    protected void unbind(T target) {
      target.dateView = null;
      target.teacherView = null;
    }
  }
}

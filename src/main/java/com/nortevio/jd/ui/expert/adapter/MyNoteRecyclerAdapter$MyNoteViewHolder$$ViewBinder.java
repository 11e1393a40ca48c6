/*
 * Binds the five views of a note row without a reply to the MyNoteViewHolder fields, and clears
 * them again. bind looks up each view by resource id in the source, casts it into its field, and
 * returns an InnerUnbinder that holds the target. Calling unbind on that object nulls the same
 * five fields, and it can do so once.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class MyNoteRecyclerAdapter$MyNoteViewHolder$$ViewBinder<T extends MyNoteRecyclerAdapter.MyNoteViewHolder> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids, or holding a view of another
   * type, makes binding fail with the quoted field name in the message.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'teacherNameView'");
    target.teacherNameView = finder.castView(view, R.id.tv_teacher_name, "field 'teacherNameView'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_me, "field 'meView'");
    target.meView = finder.castView(view, R.id.tv_me, "field 'meView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder; bind calls it before any lookup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyNoteRecyclerAdapter.MyNoteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because the first call sets target to null after clearing the fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.teacherNameView = null;
      target.iconView = null;
      target.meView = null;
      target.timeView = null;
      target.contentView = null;
    }
  }
}

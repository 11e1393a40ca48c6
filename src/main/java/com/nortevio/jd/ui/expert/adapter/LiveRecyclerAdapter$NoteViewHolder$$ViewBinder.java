/*
 * Fills the ten view fields of a NoteViewHolder row from source by id and returns an InnerUnbinder
 * that sets the same fields back to null. Binding stops at the first id that is absent or of the
 * wrong type, so the fields after it stay unassigned. The unbinder holds the holder until unbind,
 * then releases it; a second unbind throws.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$NoteViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.NoteViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only once every view has been
    // found and cast.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
    target.baseContainerView = finder.castView(view, R.id.rl_base_container, "field 'baseContainerView'");
    view = finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
    target.sendNoteView = finder.castView(view, R.id.iv_send_note, "field 'sendNoteView'");
    view = finder.findRequiredView(source, R.id.tv_question_label, "field 'questionLabelView'");
    target.questionLabelView = finder.castView(view, R.id.tv_question_label, "field 'questionLabelView'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.iv_icon, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    // These three ids are also bound by the PointViewHolder binder; unlike that row, this one has
    // no image container, reply container or card view.
    view = finder.findRequiredView(source, R.id.tv_question, "field 'questionView'");
    target.questionView = finder.castView(view, R.id.tv_question, "field 'questionView'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'studentNameView'");
    target.studentNameView = finder.castView(view, R.id.tv_student_name, "field 'studentNameView'");
    view = finder.findRequiredView(source, R.id.tv_ask_date, "field 'askDateView'");
    target.askDateView = finder.castView(view, R.id.tv_ask_date, "field 'askDateView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The type parameter is bounded by NoteViewHolder so that unbind(T) can reach its fields
   * directly.
   */
  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.NoteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Without this check, a repeat call would pass null to unbind(T) and fail on the first
      // field.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear every field that bind assigns; the order matches bind but does not matter.
     */
    protected void unbind(T target) {
      target.baseContainerView = null;
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.iconImageView = null;
      target.nameView = null;
      target.dateView = null;
      target.contentView = null;
      target.questionView = null;
      target.studentNameView = null;
      target.askDateView = null;
    }
  }
}

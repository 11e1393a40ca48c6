/*
 * Binds the thirteen view fields of a PointViewHolder row by looking each id up in source and
 * casting the view to the field's type. The returned InnerUnbinder keeps the holder until its
 * unbind call, then nulls all thirteen fields and drops the holder, so a second call throws. Any
 * change to the holder's @BindView fields has to be made in both bind and unbind(T) here.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$PointViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.PointViewHolder> implements ViewBinder<T> {
  /**
   * Views are looked up in this fixed order; the first missing or mistyped one ends binding with
   * an error that carries the quoted field name.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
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
    // Cast to the LinearLayout that the adapter empties and refills with images on every bind.
    view = finder.findRequiredView(source, R.id.ll_content_image_container, "field 'contentImageContainer'");
    target.contentImageContainer = finder.castView(view, R.id.ll_content_image_container, "field 'contentImageContainer'");
    view = finder.findRequiredView(source, R.id.tv_question, "field 'questionView'");
    target.questionView = finder.castView(view, R.id.tv_question, "field 'questionView'");
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'studentNameView'");
    target.studentNameView = finder.castView(view, R.id.tv_student_name, "field 'studentNameView'");
    view = finder.findRequiredView(source, R.id.tv_ask_date, "field 'askDateView'");
    target.askDateView = finder.castView(view, R.id.tv_ask_date, "field 'askDateView'");
    // The field name and the id differ here (replayContainerView, rl_reply_container); bind and
    // unbind both use the field name.
    view = finder.findRequiredView(source, R.id.rl_reply_container, "field 'replayContainerView'");
    target.replayContainerView = finder.castView(view, R.id.rl_reply_container, "field 'replayContainerView'");
    // Cast to CardView, so the row layout must use a CardView under this id.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.PointViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Callers must call unbind at most once per bind.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields lets the row's views be collected even while the holder itself is still
     * referenced.
     */
    protected void unbind(T target) {
      target.baseContainerView = null;
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.iconImageView = null;
      target.nameView = null;
      target.dateView = null;
      target.contentView = null;
      target.contentImageContainer = null;
      target.questionView = null;
      target.studentNameView = null;
      target.askDateView = null;
      target.replayContainerView = null;
      target.cardView = null;
    }
  }
}

/*
 * Assigns the eleven view fields of a StrategyCloseViewHolder row from source and returns an
 * InnerUnbinder that nulls them again. bind resolves each id with findRequiredView and then casts
 * it, so the row layout must contain every id listed here, each with a matching view type.
 * createUnbinder is the one place the unbinder is built, and a subclass can swap in its own.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$StrategyCloseViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.StrategyCloseViewHolder> implements ViewBinder<T> {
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
    // tv_number and tv_close_number are separate views; the adapter puts the bid number in the
    // first and a labelled item id in the second.
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.tv_number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.tv_close_number, "field 'closeNumberView'");
    target.closeNumberView = finder.castView(view, R.id.tv_close_number, "field 'closeNumberView'");
    // tv_point is bound here too, but in this row the adapter fills it with the target value
    // rather than a price.
    view = finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.pointView = finder.castView(view, R.id.tv_point, "field 'pointView'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.tv_comment, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
    target.updateDateView = finder.castView(view, R.id.tv_update_date, "field 'updateDateView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // Called first in bind, so a failing lookup leaves this unbinder built but never returned, and
    // the holder partly bound.
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.StrategyCloseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once cleared, target stays null for good; nothing rebinds this unbinder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Covers the same eleven fields as bind, in the same order.
     */
    protected void unbind(T target) {
      target.baseContainerView = null;
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.iconImageView = null;
      target.nameView = null;
      target.numberView = null;
      target.dateView = null;
      target.closeNumberView = null;
      target.pointView = null;
      target.commentView = null;
      target.updateDateView = null;
    }
  }
}

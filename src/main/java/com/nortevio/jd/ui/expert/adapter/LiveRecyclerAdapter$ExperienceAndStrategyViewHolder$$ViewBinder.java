/*
 * Wires the ten views of an ExperienceAndStrategyViewHolder row into its fields in bind, then
 * returns an InnerUnbinder that nulls the same ten fields. The binder and the unbinder must list
 * the same fields: a field bound here but left out of unbind(T) keeps its view reachable after
 * unbinding. Unbinding works once, because the unbinder forgets its target after the first call.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$ExperienceAndStrategyViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.ExperienceAndStrategyViewHolder> implements ViewBinder<T> {
  /**
   * Each pair of calls finds the view by id in source, failing if it is absent, then casts it to
   * the field's declared type, failing on a mismatch; the quoted text only labels the field in
   * those errors.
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
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.ll_article_container, "field 'articleContainerView'");
    target.articleContainerView = finder.castView(view, R.id.ll_article_container, "field 'articleContainerView'");
    view = finder.findRequiredView(source, R.id.tv_look_more, "field 'moreView'");
    target.moreView = finder.castView(view, R.id.tv_look_more, "field 'moreView'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder, whose unbind(T) also clears any
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.ExperienceAndStrategyViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so that the null check and the clearing of target wrap whatever unbind(T)
     * does.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and makes any repeat call throw.
      target = null;
    }

    protected void unbind(T target) {
      target.baseContainerView = null;
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.iconImageView = null;
      target.nameView = null;
      target.dateView = null;
      target.titleView = null;
      target.contentView = null;
      target.articleContainerView = null;
      target.moreView = null;
    }
  }
}

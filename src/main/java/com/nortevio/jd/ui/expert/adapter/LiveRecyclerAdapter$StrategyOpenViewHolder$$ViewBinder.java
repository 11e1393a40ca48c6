/*
 * Connects the sixteen views of a StrategyOpenViewHolder row to its fields and returns an
 * InnerUnbinder that undoes this by nulling them. bind walks a fixed list of ids, finding each in
 * source and casting it to the field's type; the first missing or mistyped view aborts binding
 * with an error naming the field. The unbinder keeps a single reference to the holder and releases
 * it on its first unbind, after which further calls throw.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class LiveRecyclerAdapter$StrategyOpenViewHolder$$ViewBinder<T extends LiveRecyclerAdapter.StrategyOpenViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The first five ids are shared with the other message rows and carry the ask controls, the
    // avatar and the name; the rest belong to an open position.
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
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.tv_number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_date, "field 'dateView'");
    // From here on, these text views receive the trader, direction, stop, current price, target,
    // bid way and position values from the adapter, in this order of ids.
    view = finder.findRequiredView(source, R.id.tv_trade_type, "field 'tradeTypeView'");
    target.tradeTypeView = finder.castView(view, R.id.tv_trade_type, "field 'tradeTypeView'");
    view = finder.findRequiredView(source, R.id.tv_operation, "field 'operationView'");
    target.operationView = finder.castView(view, R.id.tv_operation, "field 'operationView'");
    view = finder.findRequiredView(source, R.id.tv_zhi_sun_point, "field 'zhiSunPointView'");
    target.zhiSunPointView = finder.castView(view, R.id.tv_zhi_sun_point, "field 'zhiSunPointView'");
    view = finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
    target.pointView = finder.castView(view, R.id.tv_point, "field 'pointView'");
    view = finder.findRequiredView(source, R.id.tv_zhi_ying_point, "field 'zhiYingPointView'");
    target.zhiYingPointView = finder.castView(view, R.id.tv_zhi_ying_point, "field 'zhiYingPointView'");
    view = finder.findRequiredView(source, R.id.tv_type_value, "field 'typeValueView'");
    target.typeValueView = finder.castView(view, R.id.tv_type_value, "field 'typeValueView'");
    view = finder.findRequiredView(source, R.id.tv_cuang_wei_point, "field 'cuangWeiPointView'");
    target.cuangWeiPointView = finder.castView(view, R.id.tv_cuang_wei_point, "field 'cuangWeiPointView'");
    // commentView and updateDateView end the list; tv_update_date is a view of its own, separate
    // from tv_date bound above.
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
    target.commentView = finder.castView(view, R.id.tv_comment, "field 'commentView'");
    view = finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
    target.updateDateView = finder.castView(view, R.id.tv_update_date, "field 'updateDateView'");
    return unbinder;
  }

  /**
   * Override point for a subclass that binds more fields and needs its unbinder to clear them.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecyclerAdapter.StrategyOpenViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The null check makes this method one-shot: after the first run target is null, and any
     * further call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Any field added to bind must be added here too, or it will still point at a view after
     * unbinding.
     */
    protected void unbind(T target) {
      target.baseContainerView = null;
      target.sendNoteView = null;
      target.questionLabelView = null;
      target.iconImageView = null;
      target.nameView = null;
      target.numberView = null;
      target.dateView = null;
      target.tradeTypeView = null;
      target.operationView = null;
      target.zhiSunPointView = null;
      target.pointView = null;
      target.zhiYingPointView = null;
      target.typeValueView = null;
      target.cuangWeiPointView = null;
      target.commentView = null;
      target.updateDateView = null;
    }
  }
}

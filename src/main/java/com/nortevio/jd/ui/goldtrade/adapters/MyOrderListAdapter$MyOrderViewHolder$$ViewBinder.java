/*
 * Binds the views of one order-list row into a MyOrderViewHolder. bind looks up each view by
 * resource id, casts it into the matching holder field, and wires the status label's click to
 * onExpandClick. It returns an InnerUnbinder that keeps the holder and the clicked view, and whose
 * unbind later nulls every field and removes the listener. bind must run before unbind, and unbind
 * works only once per bind.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.AutofitTextView;

public class MyOrderListAdapter$MyOrderViewHolder$$ViewBinder<T extends MyOrderListAdapter.MyOrderViewHolder> implements ViewBinder<T> {
  /**
   * finder abstracts how views are found in source, which is the row's root view passed to
   * ButterKnife.bind.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the status label can be recorded on it while binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout lacking one of these ids fails the bind; the message
    // string names the field for that error.
    view = finder.findRequiredView(source, R.id.tv_order_success_time, "field 'tv_order_success_time'");
    target.tv_order_success_time = finder.castView(view, R.id.tv_order_success_time, "field 'tv_order_success_time'");
    view = finder.findRequiredView(source, R.id.tv_my_order_status, "field 'tv_my_order_status' and method 'onExpandClick'");
    target.tv_my_order_status = finder.castView(view, R.id.tv_my_order_status, "field 'tv_my_order_status'");
    // Kept so unbind can detach the listener from this same view.
    unbinder.expandView = view;
    // ButterKnife's debouncing listener drops a click that follows too closely on one just
    // handled, then forwards to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onExpandClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_order_category, "field 'tv_my_order_category'");
    target.tv_my_order_category = finder.castView(view, R.id.tv_my_order_category, "field 'tv_my_order_category'");
    view = finder.findRequiredView(source, R.id.tv_my_order_direction, "field 'tv_my_order_direction'");
    target.tv_my_order_direction = finder.castView(view, R.id.tv_my_order_direction, "field 'tv_my_order_direction'");
    view = finder.findRequiredView(source, R.id.tv_my_order_trust_time_, "field 'tv_my_order_trust_time_'");
    target.tv_my_order_trust_time_ = finder.castView(view, R.id.tv_my_order_trust_time_, "field 'tv_my_order_trust_time_'");
    view = finder.findRequiredView(source, R.id.tv_my_order_trust_time, "field 'tv_my_order_trust_time'");
    target.tv_my_order_trust_time = finder.castView(view, R.id.tv_my_order_trust_time, "field 'tv_my_order_trust_time'");
    view = finder.findRequiredView(source, R.id.tv_order_trust_num, "field 'tv_order_trust_num'");
    target.tv_order_trust_num = finder.castView(view, R.id.tv_order_trust_num, "field 'tv_order_trust_num'");
    view = finder.findRequiredView(source, R.id.rl_order_trust_num, "field 'rl_order_trust_num'");
    target.rl_order_trust_num = finder.castView(view, R.id.rl_order_trust_num, "field 'rl_order_trust_num'");
    view = finder.findRequiredView(source, R.id.tv_order_remove_, "field 'tv_order_remove_'");
    target.tv_order_remove_ = finder.castView(view, R.id.tv_order_remove_, "field 'tv_order_remove_'");
    view = finder.findRequiredView(source, R.id.tv_order_remove, "field 'tv_order_remove'");
    target.tv_order_remove = finder.castView(view, R.id.tv_order_remove, "field 'tv_order_remove'");
    view = finder.findRequiredView(source, R.id.rl_remove_order, "field 'rl_remove_order'");
    target.rl_remove_order = finder.castView(view, R.id.rl_remove_order, "field 'rl_remove_order'");
    view = finder.findRequiredView(source, R.id.tv_order_success_num, "field 'tv_order_success_num'");
    target.tv_order_success_num = finder.castView(view, R.id.tv_order_success_num, "field 'tv_order_success_num'");
    view = finder.findRequiredView(source, R.id.rl_trust_price, "field 'rl_trust_price'");
    target.rl_trust_price = finder.castView(view, R.id.rl_trust_price, "field 'rl_trust_price'");
    view = finder.findRequiredView(source, R.id.tv_order_trust_price_, "field 'tv_order_trust_price_'");
    target.tv_order_trust_price_ = finder.castView(view, R.id.tv_order_trust_price_, "field 'tv_order_trust_price_'");
    view = finder.findRequiredView(source, R.id.tv_order_trust_price, "field 'tv_order_trust_price'");
    target.tv_order_trust_price = finder.castView(view, R.id.tv_order_trust_price, "field 'tv_order_trust_price'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Undoes one bind; target doubles as the already-cleared flag.
   */
  protected static class InnerUnbinder<T extends MyOrderListAdapter.MyOrderViewHolder> implements Unbinder {
    private T target;

    View expandView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of touching a holder whose fields are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the holder be collected and marks this unbinder as used.
      target = null;
    }

    protected void unbind(T target) {
      target.tv_order_success_time = null;
      // Removing the listener also drops the anonymous listener's captured reference to the
      // holder.
      expandView.setOnClickListener(null);
      target.tv_my_order_status = null;
      target.tv_my_order_category = null;
      target.tv_my_order_direction = null;
      target.tv_my_order_trust_time_ = null;
      target.tv_my_order_trust_time = null;
      target.tv_order_trust_num = null;
      target.rl_order_trust_num = null;
      target.tv_order_remove_ = null;
      target.tv_order_remove = null;
      target.rl_remove_order = null;
      target.tv_order_success_num = null;
      target.rl_trust_price = null;
      target.tv_order_trust_price_ = null;
      target.tv_order_trust_price = null;
    }
  }
}

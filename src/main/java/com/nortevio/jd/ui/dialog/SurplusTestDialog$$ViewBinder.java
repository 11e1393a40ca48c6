/*
 * Attaches a SurplusTestDialog to its inflated layout. bind fills five text-view fields for goods,
 * even price, even quantity, fee and surplus, and routes the single confirm view to onConfirm. The
 * InnerUnbinder it returns keeps that view so that unbind can null the fields and remove its
 * listener. A second unbind throws.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class SurplusTestDialog$$ViewBinder<T extends SurplusTestDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that the confirm view can be recorded on it when it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_even_price, "field 'mEvenPrice'");
    target.mEvenPrice = finder.castView(view, R.id.tv_even_price, "field 'mEvenPrice'");
    view = finder.findRequiredView(source, R.id.tv_even_qty, "field 'mEvenQty'");
    target.mEvenQty = finder.castView(view, R.id.tv_even_qty, "field 'mEvenQty'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mFee'");
    target.mFee = finder.castView(view, R.id.tv_fee, "field 'mFee'");
    view = finder.findRequiredView(source, R.id.tv_surplus, "field 'mSurplus'");
    target.mSurplus = finder.castView(view, R.id.tv_surplus, "field 'mSurplus'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    unbinder.confirmView = view;
    // Debounced, so a double tap calls onConfirm only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    return unbinder;
  }

  /**
   * Subclass hook for a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SurplusTestDialog> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target releases the dialog and makes a repeat unbind fail at the guard.
      target = null;
    }

    protected void unbind(T target) {
      target.mGoodsName = null;
      target.mEvenPrice = null;
      target.mEvenQty = null;
      target.mFee = null;
      target.mSurplus = null;
      // The confirm view is the only listener to clear, since it is the dialog's only bound click.
      confirmView.setOnClickListener(null);
    }
  }
}

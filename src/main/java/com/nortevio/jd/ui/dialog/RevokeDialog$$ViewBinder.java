/*
 * Attaches a RevokeDialog to its inflated layout. bind puts the goods name, price and quantity
 * text views into the dialog's fields and routes the cancel and even-sell buttons to doCancel and
 * doEvening. The InnerUnbinder it returns keeps both buttons so that unbind can null the three
 * fields and clear the listeners. A repeat unbind throws.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class RevokeDialog$$ViewBinder<T extends RevokeDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Built first so that each button can be stored on it during binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_sell_price, "field 'mSellPrice'");
    target.mSellPrice = finder.castView(view, R.id.tv_sell_price, "field 'mSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell_qty, "field 'mSellQty'");
    target.mSellQty = finder.castView(view, R.id.tv_sell_qty, "field 'mSellQty'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'doCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_even_sell, "method 'doEvening'");
    unbinder.evenSellView = view;
    // Debounced, so a double tap reaches doEvening only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEvening();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RevokeDialog> implements Unbinder {
    private T target;

    View cancelView;
    View evenSellView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the three text fields are cleared; the buttons are released by dropping their
     * listeners.
     */
    protected void unbind(T target) {
      target.mGoodsName = null;
      target.mSellPrice = null;
      target.mSellQty = null;
      cancelView.setOnClickListener(null);
      evenSellView.setOnClickListener(null);
    }
  }
}

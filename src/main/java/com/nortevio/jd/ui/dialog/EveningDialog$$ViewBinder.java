/*
 * Attaches an EveningDialog to its inflated layout. bind looks up five required text views and two
 * buttons by id, stores the text views in the dialog's fields, and sends clicks on the cancel and
 * even-sell buttons to doCancel and doEvening. The returned InnerUnbinder keeps both button views
 * so that unbind can later null the fields and detach the listeners. unbind may run only once.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class EveningDialog$$ViewBinder<T extends EveningDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so that each button view can be recorded on it as soon
    // as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'mGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_sell_price, "field 'mSellPrice'");
    target.mSellPrice = finder.castView(view, R.id.tv_sell_price, "field 'mSellPrice'");
    view = finder.findRequiredView(source, R.id.tv_sell_qty, "field 'mSellQty'");
    target.mSellQty = finder.castView(view, R.id.tv_sell_qty, "field 'mSellQty'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mFee'");
    target.mFee = finder.castView(view, R.id.tv_fee, "field 'mFee'");
    view = finder.findRequiredView(source, R.id.hint_1, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint_1, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'doCancel'");
    unbinder.cancelView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap reaches doCancel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_even_sell, "method 'doEvening'");
    unbinder.evenSellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doEvening();
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EveningDialog> implements Unbinder {
    private T target;

    View cancelView;
    View evenSellView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mGoodsName = null;
      target.mSellPrice = null;
      target.mSellQty = null;
      target.mFee = null;
      target.mHint = null;
      cancelView.setOnClickListener(null);
      evenSellView.setOnClickListener(null);
    }
  }
}

/*
 * Binds TransferInFragment's bank picker, amount field and transfer button from the layout, and
 * sends button clicks to transferIn through a debouncing listener. bind returns an InnerUnbinder
 * that keeps the button view, so unbind can detach that listener and null the fields. Unbinding
 * may happen only once.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TransferInFragment$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent from the source; the quoted text names the field
    // and method in that error.
    view = finder.findRequiredView(source, R.id.picker_bank, "field 'mBankPicker'");
    target.mBankPicker = finder.castView(view, R.id.picker_bank, "field 'mBankPicker'");
    view = finder.findRequiredView(source, R.id.et_ts_in, "field 'mTransferIn'");
    target.mTransferIn = finder.castView(view, R.id.et_ts_in, "field 'mTransferIn'");
    view = finder.findRequiredView(source, R.id.bt_ts_in, "field 'mTransferInBtn' and method 'transferIn'");
    target.mTransferInBtn = finder.castView(view, R.id.bt_ts_in, "field 'mTransferInBtn'");
    // The unbinder keeps its own reference because unbind clears the listener through it, not
    // through the target's field.
    unbinder.transferInBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferIn();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferInFragment> implements Unbinder {
    private T target;

    View transferInBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBankPicker = null;
      target.mTransferIn = null;
      transferInBtnView.setOnClickListener(null);
      target.mTransferInBtn = null;
    }
  }
}

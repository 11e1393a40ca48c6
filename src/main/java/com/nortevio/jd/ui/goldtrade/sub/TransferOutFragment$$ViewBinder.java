/*
 * Binds TransferOutFragment's bank picker, amount field, guide text and transfer button from the
 * layout. Clicks on the guide go to goForHelp, and clicks on the button go to transferOut, each
 * through its own debouncing listener. bind returns an InnerUnbinder that keeps both clickable
 * views, so unbind can detach their listeners and null all four fields. Unbinding may happen only
 * once.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TransferOutFragment$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferOutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field, and any bound
    // method, in that error.
    view = finder.findRequiredView(source, R.id.picker_bank, "field 'mBankPicker'");
    target.mBankPicker = finder.castView(view, R.id.picker_bank, "field 'mBankPicker'");
    view = finder.findRequiredView(source, R.id.et_ts_out, "field 'mTransferOut'");
    target.mTransferOut = finder.castView(view, R.id.et_ts_out, "field 'mTransferOut'");
    view = finder.findRequiredView(source, R.id.tv_transfer_out_guide, "field 'mTransferOutGuide' and method 'goForHelp'");
    target.mTransferOutGuide = finder.castView(view, R.id.tv_transfer_out_guide, "field 'mTransferOutGuide'");
    // Kept in the unbinder because unbind detaches the listener through this reference, not
    // through the target's field.
    unbinder.guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goForHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_ts_out, "field 'mTransferOutBtn' and method 'transferOut'");
    target.mTransferOutBtn = finder.castView(view, R.id.bt_ts_out, "field 'mTransferOutBtn'");
    unbinder.transferOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transferOut();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.sub.TransferOutFragment> implements Unbinder {
    private T target;

    View guideView;
    View transferOutBtnView;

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

    /**
     * Listeners are cleared through the saved views before the matching fields are nulled; a
     * subclass binder can override this method, and createUnbinder, to extend the cleanup.
     */
    protected void unbind(T target) {
      target.mBankPicker = null;
      target.mTransferOut = null;
      guideView.setOnClickListener(null);
      target.mTransferOutGuide = null;
      transferOutBtnView.setOnClickListener(null);
      target.mTransferOutBtn = null;
    }
  }
}

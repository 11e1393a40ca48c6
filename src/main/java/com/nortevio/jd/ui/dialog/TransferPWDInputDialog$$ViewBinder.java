/*
 * Binds the fund-password dialog: the password view is cast into target.mFundPwd, and the cancel,
 * contact-service and confirm views get debouncing click listeners that call doCancel, goForHelp
 * and doTransfer. The three clickable views are held on the unbinder so unbind can detach their
 * listeners and null the field. unbind works once; later calls throw.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class TransferPWDInputDialog$$ViewBinder<T extends TransferPWDInputDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_fund_pwd, "field 'mFundPwd'");
    // castView turns the found view into the field's type, so the layout view under this id must
    // be an EditText.
    target.mFundPwd = finder.castView(view, R.id.et_fund_pwd, "field 'mFundPwd'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'doCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_conn_service, "method 'goForHelp'");
    unbinder.connServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goForHelp();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'doTransfer'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doTransfer();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TransferPWDInputDialog> implements Unbinder {
    private T target;

    View cancelView;

    View connServiceView;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this the dialog must not read mFundPwd, or it gets a NullPointerException.
     */
    protected void unbind(T target) {
      target.mFundPwd = null;

      cancelView.setOnClickListener(null);
      connServiceView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}

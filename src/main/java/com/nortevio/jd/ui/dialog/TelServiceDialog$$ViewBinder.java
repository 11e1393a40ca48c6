/*
 * Wires the two buttons of the telephone-service dialog to its cancel and confirm methods, and
 * returns an unbinder that removes those click listeners again. bind looks up each view by id,
 * keeps it on the unbinder and attaches a debouncing listener. unbind works only once: it clears
 * the stored target, and a second call throws.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class TelServiceDialog$$ViewBinder<T extends TelServiceDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id, so both ids must be in the dialog's
    // content view before bind runs.
    view = finder.findRequiredView(source, R.id.bt_cancel, "method 'doCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.doCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onConfirm();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends TelServiceDialog> implements Unbinder {
    private T target;

    View cancelView;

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
     * Only listeners are cleared here, because this dialog binds no fields.
     */
    protected void unbind(T target) {
      cancelView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}

/*
 * Wires ResetPasswordActivity's views to its fields and handlers. bind looks up each view by id in
 * source, casts it into the target's field and attaches click or touch listeners that forward to
 * the activity's methods. Views that get listeners are also kept in an InnerUnbinder, which bind
 * returns. Calling its unbind once detaches those listeners and nulls the target's fields; a
 * second call throws.
 */
package com.nortevio.jd.ui.me;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class ResetPasswordActivity$$ViewBinder<T extends com.nortevio.jd.ui.me.ResetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description text if the id is absent from source, so
    // every id looked up here must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    target.phoneNumberET = finder.castView(view, R.id.tv_phone_number, "field 'phoneNumberET'");
    view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClick'");
    target.getVerifyCode = finder.castView(view, R.id.btn_get_verify_code, "field 'getVerifyCode'");
    // Kept so unbind can remove this listener later; the target's field is nulled separately.
    unbinder.getVerifyCodeView = view;
    // ButterKnife's debouncing listener lets only one of several clicks that arrive before the
    // next frame reach the activity, so a fast double tap sends one verify-code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCodeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    target.verifyCodeET = finder.castView(view, R.id.tv_verify_code, "field 'verifyCodeET'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.tv_password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = finder.castView(view, R.id.btn_confirm, "field 'confirmBtn'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick(p0);
      }
    });
    // This view has a handler but no field, so the unbinder is the only place it is held.
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onLeftClick'");
    unbinder.leftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_reset_password_layout, "method 'onBlankClick'");
    unbinder.blankView = view;
    // A plain touch listener, not debounced. The boolean the activity returns decides whether the
    // touch is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBlankClick(p0, p1);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.me.ResetPasswordActivity> implements Unbinder {
    View getVerifyCodeView;

    View confirmView;

    View leftActionView;

    View blankView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is null after the first unbind, so a second call
      // throws instead of touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same fields and listeners that bind set. The listener views are reached through
     * this unbinder's own references, not the target's fields.
     */
    protected void unbind(T target) {
      target.phoneNumberET = null;
      getVerifyCodeView.setOnClickListener(null);
      target.getVerifyCode = null;
      target.verifyCodeET = null;
      target.passwordET = null;
      confirmView.setOnClickListener(null);
      target.confirmBtn = null;
      leftActionView.setOnClickListener(null);
      blankView.setOnTouchListener(null);
    }
  }
}

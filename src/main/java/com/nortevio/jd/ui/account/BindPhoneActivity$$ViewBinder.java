/*
 * Binds BindPhoneActivity's views and handlers: bind looks up each required view by id in source,
 * stores it on the target (cast to the field's type where needed) and attaches debounced click
 * listeners or a touch listener that forward to the activity's methods. Each view that receives a
 * listener is also recorded on an InnerUnbinder, which bind returns. Calling unbind on it once
 * detaches those listeners and nulls the activity's fields, and a second call throws.
 */
package com.nortevio.jd.ui.account;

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

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener can be recorded on it as
    // soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source; the description string names the
    // field and method for that failure's message.
    view = finder.findRequiredView(source, R.id.iv_left_action, "field 'leftImageView' and method 'onLeftClick'");
    target.leftImageView = view;
    unbinder.leftClickView = view;
    // DebouncingOnClickListener forwards to doClick while suppressing rapid repeat clicks, so a
    // quick double tap does not run onLeftClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick(p0);
      }
    });
    // This view gets no listener, so it is stored on the target only and not recorded on the
    // unbinder.
    target.leftActionView = finder.findRequiredView(source, R.id.rl_left_action, "field 'leftActionView'");
    view = finder.findRequiredView(source, R.id.iv_succees, "field 'succeesTV'");
    // castView converts the found view to the field's declared type, here TextView, and uses the
    // id and description for its failure message.
    target.succeesTV = finder.castView(view, R.id.iv_succees, "field 'succeesTV'");
    view = finder.findRequiredView(source, R.id.tv_tip_one, "field 'tipOne'");
    target.tipOne = finder.castView(view, R.id.tv_tip_one, "field 'tipOne'");
    view = finder.findRequiredView(source, R.id.tv_tip_two, "field 'tipTwo'");
    target.tipTwo = finder.castView(view, R.id.tv_tip_two, "field 'tipTwo'");
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    target.phoneNumberET = finder.castView(view, R.id.tv_phone_number, "field 'phoneNumberET'");
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    target.verifyCodeET = finder.castView(view, R.id.tv_verify_code, "field 'verifyCodeET'");
    view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClicked'");
    target.getVerifyCode = finder.castView(view, R.id.btn_get_verify_code, "field 'getVerifyCode'");
    // The found view is kept on the unbinder so unbind can clear its listener after the activity
    // field has been set to null.
    unbinder.getVerifyCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCodeClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.tv_password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.tv_tip_three, "field 'tipThree'");
    target.tipThree = finder.castView(view, R.id.tv_tip_three, "field 'tipThree'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onBindConfirmClicked'");
    target.confirmBtn = finder.castView(view, R.id.btn_confirm, "field 'confirmBtn'");
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindConfirmClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_skip, "field 'skipBtn' and method 'onSkipClick'");
    target.skipBtn = finder.castView(view, R.id.btn_skip, "field 'skipBtn'");
    unbinder.skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onSkipClick takes no argument, so the clicked view is not passed on.
        target.onSkipClick();
      }
    });
    // This layout is bound only for its touch listener and has no field on the activity.
    view = finder.findRequiredView(source, R.id.ll_bind_mobile_layout, "method 'onBlankClick'");
    unbinder.blankView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The activity's return value is passed straight back, and false leaves the touch
        // unconsumed.
        return target.onBlankClick(p0, p1);
      }
    });
    return unbinder;
  }

  protected BindPhoneActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The package-visible view fields are filled by bind; target is held until the first unbind.
   */
  protected static class InnerUnbinder<T extends BindPhoneActivity> implements Unbinder {
    View skipView;
    View blankView;
    View leftClickView;
    View getVerifyCodeView;
    View confirmView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a repeated call fails here rather than
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the recorded views and fields are nulled on the target;
     * blankView has no matching activity field, so only its touch listener is removed.
     */
    protected void unbind(T target) {
      skipView.setOnClickListener(null);
      target.skipBtn = null;
      blankView.setOnTouchListener(null);
      leftClickView.setOnClickListener(null);
      target.leftImageView = null;
      target.leftActionView = null;
      target.succeesTV = null;
      target.tipOne = null;
      target.tipTwo = null;
      target.phoneNumberET = null;
      target.verifyCodeET = null;
      getVerifyCodeView.setOnClickListener(null);
      target.getVerifyCode = null;
      target.passwordET = null;
      target.tipThree = null;
      confirmView.setOnClickListener(null);
      target.confirmBtn = null;
    }
  }
}

/*
 * Connects a RegisterActivity to its layout: bind looks up each required view through the Finder,
 * casts it into the activity's fields and wires click and touch callbacks to the activity's
 * handler methods. The views that carry listeners are kept on an InnerUnbinder, whose unbind
 * removes those listeners and nulls the activity fields, so bind must run before unbind, and
 * unbind may run only once.
 */
package com.nortevio.jd.ui.me;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each listener-bearing view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the description
    // string names the field and method for that failure.
    view = finder.findRequiredView(source, R.id.tv_phone_number, "field 'phoneNumberET'");
    target.phoneNumberET = (EditText) finder.castView(view, R.id.tv_phone_number, "field 'phoneNumberET'");
    view = finder.findRequiredView(source, R.id.btn_get_verify_code, "field 'getVerifyCode' and method 'onGetVerifyCodeClick'");
    target.getVerifyCode = (TextView) finder.castView(view, R.id.btn_get_verify_code, "field 'getVerifyCode'");
    unbinder.getVerifyCodeView = view;
    // DebouncingOnClickListener forwards the click through doClick, dropping clicks that arrive in
    // quick succession before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGetVerifyCodeClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_verify_code, "field 'verifyCodeET'");
    target.verifyCodeET = (EditText) finder.castView(view, R.id.tv_verify_code, "field 'verifyCodeET'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    target.passwordET = (EditText) finder.castView(view, R.id.tv_password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.cb_allow_contact, "field 'allowContactCB'");
    target.allowContactCB = (CheckBox) finder.castView(view, R.id.cb_allow_contact, "field 'allowContactCB'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'registerBtn' and method 'onRegisterClick'");
    target.registerBtn = (Button) finder.castView(view, R.id.btn_register, "field 'registerBtn'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick(p0);
      }
    });
    // This view and the two after it are bound only for their callbacks, so no activity field is
    // assigned, but the view is still kept for unbind.
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onLeftClick'");
    unbinder.leftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLeftClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_right_action, "method 'onRightClick'");
    unbinder.rightActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRightClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_register_layout, "method 'onBlankClick'");
    unbinder.blankLayoutView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // The returned value decides whether the touch is consumed; RegisterActivity.onBlankClick
        // returns false, so the layout's own touch handling still runs.
        return target.onBlankClick(p0, p1);
      }
    });
    return unbinder;
  }

  /** Creates the unbinder to bind to the target object. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target plus each view that got a listener, so unbind can remove those
   * listeners without looking the views up again.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View getVerifyCodeView;

    View registerView;

    View leftActionView;

    View rightActionView;

    View blankLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing the listeners drops the anonymous listeners' references to the activity, and the
     * fields are nulled in the order they were bound.
     */
    protected void unbind(T target) {
      target.phoneNumberET = null;

      getVerifyCodeView.setOnClickListener(null);
      target.getVerifyCode = null;
      target.verifyCodeET = null;
      target.passwordET = null;
      target.allowContactCB = null;
      registerView.setOnClickListener(null);
      target.registerBtn = null;

      leftActionView.setOnClickListener(null);
      rightActionView.setOnClickListener(null);
      blankLayoutView.setOnTouchListener(null);
    }
  }
}

/*
 * Connects a LoginActivity to its layout. bind finds each required view by id through the Finder,
 * casts four of them into the activity's widget fields, and attaches debouncing click listeners to
 * seven views and a touch listener to the layout root, each forwarding to the matching activity
 * method. Every view that gets a listener is also kept in an InnerUnbinder, so that unbind can
 * later detach those listeners and null the activity's fields. bind must run before those fields
 * are read, and the returned Unbinder can be used once.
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each listener view can be recorded on it
    // as soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, using the given description, if the layout has no view with this id,
    // so a missing widget is reported by field name.
    view = finder.findRequiredView(source, R.id.tv_account, "field 'accountET'");
    // castView casts to the field's declared type, here EditText, and fails with the same
    // description if the view has another type.
    target.accountET = finder.castView(view, R.id.tv_account, "field 'accountET'");
    view = finder.findRequiredView(source, R.id.tv_password, "field 'passwordET'");
    target.passwordET = finder.castView(view, R.id.tv_password, "field 'passwordET'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tipTV'");
    target.tipTV = finder.castView(view, R.id.tv_tip, "field 'tipTV'");
    // One view serves both as a field and as a click target, so the description names both.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onLoginClick'");
    target.loginBtn = finder.castView(view, R.id.btn_login, "field 'loginBtn'");
    // Kept so unbind can remove the listener; the activity field alone is nulled and gives no
    // later access to the view.
    unbinder.loginButtonView = view;
    // The anonymous listener holds the final target, so the activity stays reachable from this
    // view until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick(p0);
      }
    });
    // This view only gets a handler and is stored on no activity field.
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
    view = finder.findRequiredView(source, R.id.tv_reset_password, "method 'onResetPasswordClick'");
    unbinder.resetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPasswordClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_weibo, "method 'onWeiboLoginClick'");
    unbinder.weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWeiboLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_qq, "method 'onQQLoginClick'");
    unbinder.qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQQLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wechat, "method 'onWechatLoginClick'");
    unbinder.wechatLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWechatLoginClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_layout, "method 'onBlankClick'");
    unbinder.blankView = view;
    // The touch result comes from onBlankClick, which returns false, so the event is not consumed
    // and the layout keeps handling it.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onBlankClick(p0, p1);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and every view that got a listener, which are exactly the references unbind
   * needs.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View loginButtonView;

    View leftActionView;

    View rightActionView;

    View resetPasswordView;

    View weiboLoginView;

    View qqLoginView;

    View wechatLoginView;

    View blankView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) has run, because that method still writes to the
      // activity's fields.
      target = null;
    }

    /**
     * Protected so a subclass can extend the cleanup; it nulls the four widget fields and removes
     * all eight listeners, but the views stay referenced by this unbinder.
     */
    protected void unbind(T target) {
      target.accountET = null;
      target.passwordET = null;
      target.tipTV = null;
      loginButtonView.setOnClickListener(null);
      target.loginBtn = null;
      leftActionView.setOnClickListener(null);
      rightActionView.setOnClickListener(null);
      resetPasswordView.setOnClickListener(null);
      weiboLoginView.setOnClickListener(null);
      qqLoginView.setOnClickListener(null);
      wechatLoginView.setOnClickListener(null);
      blankView.setOnTouchListener(null);
    }
  }
}

/*
 * Wires GuideToLoginInActivity's three buttons. bind finds each button in source and sets a
 * debouncing listener that calls the matching click method on target. It stores the button views
 * in the unbinder rather than in target. unbind removes the three listeners, and only once; a
 * second call throws IllegalStateException.
 */
package com.nortevio.jd.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class GuideToLoginInActivity$$ViewBinder<T extends GuideToLoginInActivity> implements ViewBinder<T> {
  /**
   * target is final so the anonymous listeners can capture it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // The description string names the handler method in the error raised when the button is
    // missing.
    unbinder.btnLogin = finder.findRequiredView(source, R.id.btn_login, "method 'onLoginClick'");
    ((View) unbinder.btnLogin).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick; the clicked
        // view is not used.
        @Override public void doClick(
          View p0
        ) {
          target.onLoginClick();
        }
      });
    unbinder.btnRegister = finder.findRequiredView(source, R.id.btn_register, "method 'onRegisterClick'");
    ((View) unbinder.btnRegister).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRegisterClick();
        }
      });
    unbinder.btClose = finder.findRequiredView(source, R.id.bt_close, "method 'onCloseClick'");
    ((View) unbinder.btClose).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseClick();
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the button views so unbind can detach the listeners without touching target.
   */
  protected static class InnerUnbinder<T extends GuideToLoginInActivity> implements Unbinder {
    private T target;

    View btnLogin;
    View btnRegister;
    View btClose;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing the listeners releases the anonymous classes that hold target.
     */
    protected void unbind(T target) {
      btnLogin.setOnClickListener(null);
      btnRegister.setOnClickListener(null);
      btClose.setOnClickListener(null);
    }
  }
}

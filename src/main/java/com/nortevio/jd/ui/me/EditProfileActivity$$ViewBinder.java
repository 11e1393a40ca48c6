/*
 * Connects EditProfileActivity's nickname field and confirm button, and routes confirm clicks
 * through a debouncing listener to onConfirmClick. The confirm view is kept on the InnerUnbinder
 * so unbind can remove its listener. unbind nulls both fields and throws if called a second time.
 */
package com.nortevio.jd.ui.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class EditProfileActivity$$ViewBinder<T extends EditProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.et_nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'confirmBtn' and method 'onConfirmClick'");
    target.confirmBtn = finder.castView(view, R.id.btn_confirm, "field 'confirmBtn'");
    unbinder.confirmView = view;
    // The debouncing wrapper filters rapid repeat clicks before they reach onConfirmClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onConfirmClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditProfileActivity> implements Unbinder {
    private T target;

    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.nickname = null;
      confirmView.setOnClickListener(null);
      target.confirmBtn = null;
    }
  }
}

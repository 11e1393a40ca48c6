/*
 * Wires the password-change fragment's views to its fields and its submit button to
 * changePassword, and later undoes that wiring. bind looks up each view by id in source, casts it
 * to the field's type and stores it on target. The button is kept only in the returned unbinder,
 * so its click listener can be removed later. The unbinder holds target until unbind is called
 * once; that call nulls the fields and detaches the listener.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class PasswordChangeFragment$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.sub.PasswordChangeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error if the id is absent; the quoted text names the field or
    // method in that error, so a layout without any of these ids fails here instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.tv_title_cur_pwd, "field 'mTitleCurPwd'");
    target.mTitleCurPwd = (android.widget.TextView) finder.castView(view, R.id.tv_title_cur_pwd, "field 'mTitleCurPwd'");
    view = finder.findRequiredView(source, R.id.et_cur_pwd, "field 'mCurPwd'");
    target.mCurPwd = (android.widget.EditText) finder.castView(view, R.id.et_cur_pwd, "field 'mCurPwd'");
    view = finder.findRequiredView(source, R.id.tv_title_new_pwd, "field 'mTitleNewPwd'");
    target.mTitleNewPwd = (android.widget.TextView) finder.castView(view, R.id.tv_title_new_pwd, "field 'mTitleNewPwd'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'mNewPwd'");
    target.mNewPwd = (android.widget.EditText) finder.castView(view, R.id.et_new_pwd, "field 'mNewPwd'");
    view = finder.findRequiredView(source, R.id.tv_title_confirm_pwd, "field 'mTitleConPwd'");
    target.mTitleConPwd = (android.widget.TextView) finder.castView(view, R.id.tv_title_confirm_pwd, "field 'mTitleConPwd'");
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'mConPwd'");
    target.mConPwd = (android.widget.EditText) finder.castView(view, R.id.et_confirm_pwd, "field 'mConPwd'");
    view = finder.findRequiredView(source, R.id.hint_pwd, "field 'mHint'");
    target.mHint = (android.widget.TextView) finder.castView(view, R.id.hint_pwd, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.link_forget_pwd, "field 'link_forget_pwd'");
    target.link_forget_pwd = (android.widget.TextView) finder.castView(view, R.id.link_forget_pwd, "field 'link_forget_pwd'");
    view = finder.findRequiredView(source, R.id.pv_progress, "field 'pv_progress'");
    target.pv_progress = (com.nortevio.jd.widgets.ProgressView) finder.castView(view, R.id.pv_progress, "field 'pv_progress'");
    // The button is not stored on the fragment, so the unbinder keeps the only reference to it for
    // removing its listener.
    view = finder.findRequiredView(source, R.id.bt_set_pwd_change, "method 'changePassword'");
    unbinder.btSetPwdChangeView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls changePassword once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changePassword();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder that also clears any
   * extra bindings it adds.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.sub.PasswordChangeFragment> implements Unbinder {
    private T target;

    View btSetPwdChangeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Single use: the first call nulls target, so a second call throws instead of clearing fields
     * twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleCurPwd = null;
      target.mCurPwd = null;
      target.mTitleNewPwd = null;
      target.mNewPwd = null;
      target.mTitleConPwd = null;
      target.mConPwd = null;
      target.mHint = null;
      target.link_forget_pwd = null;
      target.pv_progress = null;

      // bind always assigns btSetPwdChangeView before returning the unbinder, so it is non-null
      // here.
      btSetPwdChangeView.setOnClickListener(null);
    }
  }
}

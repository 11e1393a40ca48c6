/*
 * Wires the TradeLoginActivity layout to its fields and click handlers. bind looks up each
 * required view in the source and casts it into the target's field. It also attaches debouncing
 * click listeners that forward to the activity's methods. The returned InnerUnbinder holds the
 * target and every view that received a listener, so one unbind call can null the fields and
 * detach those listeners. A second unbind call fails because the target is already cleared.
 */
package com.nortevio.jd.ui.goldtrade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TradeLoginActivity$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.TradeLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view that gets a listener can be recorded on it as
    // binding proceeds. findRequiredView throws if an id is absent from the layout, which leaves
    // binding incomplete.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_left_action, "field 'leftAction'");
    target.leftAction = finder.castView(view, R.id.rl_left_action, "field 'leftAction'");
    view = finder.findRequiredView(source, R.id.tv_trade_number, "field 'tradeNumber'");
    target.tradeNumber = finder.castView(view, R.id.tv_trade_number, "field 'tradeNumber'");
    view = finder.findRequiredView(source, R.id.tv_trade_password, "field 'tradePassword'");
    target.tradePassword = finder.castView(view, R.id.tv_trade_password, "field 'tradePassword'");
    // btn_login is both stored in loginButton and given a listener, so the same view is cast into
    // the field and also kept in loginButtonView for unbind.
    view = finder.findRequiredView(source, R.id.btn_login, "field 'loginButton' and method 'signIn'");
    target.loginButton = finder.castView(view, R.id.btn_login, "field 'loginButton'");
    unbinder.loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realm_not_open_account, "field 'mRealmNotOpenAccount'");
    target.mRealmNotOpenAccount = finder.castView(view, R.id.realm_not_open_account, "field 'mRealmNotOpenAccount'");
    // tv_trade_service_usage, tv_fast_open and iv_left_action are not kept as activity fields;
    // they are held only on the unbinder so their listeners can be removed later.
    view = finder.findRequiredView(source, R.id.tv_trade_service_usage, "method 'onServiceAndUsageClick'");
    unbinder.serviceAndUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onServiceAndUsageClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fast_open, "method 'onFastOpen'");
    unbinder.fastOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onFastOpen takes no arguments, so the clicked view is not forwarded.
        target.onFastOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target until unbind; the view fields are package-visible so bind can fill them
   * directly.
   */
  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.TradeLoginActivity> implements Unbinder {
    private T target;

    View loginButtonView;

    View serviceAndUsageView;

    View fastOpenView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is non-null only between construction and the first
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every field bind assigned and removes all four click listeners, so those views no
     * longer reach the activity through them.
     */
    protected void unbind(T target) {
      target.leftAction = null;
      target.tradeNumber = null;
      target.tradePassword = null;
      loginButtonView.setOnClickListener(null);
      target.loginButton = null;
      target.mRealmNotOpenAccount = null;
      serviceAndUsageView.setOnClickListener(null);
      fastOpenView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}

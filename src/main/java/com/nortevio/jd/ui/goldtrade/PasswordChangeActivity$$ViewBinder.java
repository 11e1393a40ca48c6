/*
 * Binds PasswordChangeActivity's title bar, pager and two type tabs by id, and sends clicks on
 * both tabs to onTabClicked through Butter Knife's debouncing listener. Each tab is looked up
 * twice. The first lookup attaches the listener, and the view is kept in the unbinder so the
 * listener can be removed later. The second fills the mTypes list in login-then-trade order.
 * unbind clears the fields and both listeners and may run only once.
 */
package com.nortevio.jd.ui.goldtrade;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.CustomViewPager;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class PasswordChangeActivity$$ViewBinder<T extends PasswordChangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tv_type_login, "method 'onTabClicked'");
    // The activity has no single field for this view, so the unbinder keeps it to detach the
    // listener later.
    unbinder.loginView = view;
    // After one click, this listener ignores further clicks until a re-enable posted to the main
    // thread runs, so a quick double tap calls onTabClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type_trade, "method 'onTabClicked'");
    unbinder.tradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClicked(p0);
      }
    });
    // List order matters: index 0 is the login tab and 1 is the trade tab. The activity maps a
    // tapped view to a pager page with indexOf.
    target.mTypes = Utils.listOf(
        finder.<TextView>findRequiredView(source, R.id.tv_type_login, "field 'mTypes'"), 
        finder.<TextView>findRequiredView(source, R.id.tv_type_trade, "field 'mTypes'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PasswordChangeActivity> implements Unbinder {
    /**
     * Set during bind and used only to remove the click listeners in unbind.
     */
    View loginView;
    View tradeView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeated call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.mViewPager = null;
      // Removing the listeners stops the tab views from keeping the target alive through the click
      // callbacks.
      loginView.setOnClickListener(null);
      tradeView.setOnClickListener(null);
      target.mTypes = null;
    }
  }
}

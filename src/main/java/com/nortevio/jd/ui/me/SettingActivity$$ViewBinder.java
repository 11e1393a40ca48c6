/*
 * Binds SettingActivity's toggle and clean-cache row. bind finds each view by id in source, stores
 * the toggle in the target's field and attaches debounced click listeners that call the activity's
 * no-argument handlers. The returned InnerUnbinder keeps both views, so a single unbind call can
 * detach their listeners and null the field; calling unbind again throws.
 */
package com.nortevio.jd.ui.me;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.togglebutton.ToggleButton;

public class SettingActivity$$ViewBinder<T extends com.nortevio.jd.ui.me.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: if the layout lacks tb_call_switcher, bind fails with this description.
    view = finder.findRequiredView(source, R.id.tb_call_switcher, "field 'toggleBtn' and method 'onCallSwitcherClick'");
    target.toggleBtn = finder.castView(view, R.id.tb_call_switcher, "field 'toggleBtn'");
    unbinder.toggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not passed on, since onCallSwitcherClick takes no argument.
        target.onCallSwitcherClick();
      }
    });
    // Only a handler is bound for this row, with no field on the target.
    view = finder.findRequiredView(source, R.id.rl_clean_cache, "method 'onCleanCacheClick'");
    unbinder.cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanCacheClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.me.SettingActivity> implements Unbinder {
    View toggleView;

    View cleanCacheView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as cleared, so unbind takes effect exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      toggleView.setOnClickListener(null);
      target.toggleBtn = null;
      cleanCacheView.setOnClickListener(null);
    }
  }
}

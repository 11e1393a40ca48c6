/*
 * Connects DebugSettingActivity's two switches and back icon to its handlers, and undoes that on
 * unbind. Both switches forward to the same onCheckedChanged, which tells them apart by view id.
 * Only the debug switch is also stored in a field. Each wired view is kept on the InnerUnbinder so
 * its listener can be removed, and a second unbind throws.
 */
package com.nortevio.jd.ui.me;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class DebugSettingActivity$$ViewBinder<T extends DebugSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.switch_to_debug, "field 'switchDebug' and method 'onCheckedChanged'");
    target.switchDebug = finder.castView(view, R.id.switch_to_debug, "field 'switchDebug'");
    unbinder.switchDebugView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        target.onCheckedChanged(view, isChecked);
      }
    });
    // This switch has no field, so the unbinder reference is the only handle for clearing its
    // listener.
    view = finder.findRequiredView(source, R.id.switch_close_debug_setting, "method 'onCheckedChanged'");
    unbinder.closeDebugSettingView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        target.onCheckedChanged(view, isChecked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DebugSettingActivity> implements Unbinder {
    private T target;

    View switchDebugView;
    View closeDebugSettingView;
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means bindings were already cleared, so a repeat call throws instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      ((CompoundButton) switchDebugView).setOnCheckedChangeListener(null);
      target.switchDebug = null;
      ((CompoundButton) closeDebugSettingView).setOnCheckedChangeListener(null);
      backView.setOnClickListener(null);
    }
  }
}

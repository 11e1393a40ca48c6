/*
 * Connects AboutActivity's views to its fields and click handlers, and later undoes that. bind
 * looks up each view by id and casts it into the target's field where there is one. It wraps the
 * click handlers in debouncing listeners. The views that get listeners are kept on an
 * InnerUnbinder so unbind can clear them, and a second unbind throws.
 */
package com.nortevio.jd.ui.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as it is wired.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.tv_app_version, "field 'appVersion'");
    view = finder.findRequiredView(source, R.id.ll_service_usage, "field 'serviceUsage' and method 'onServiceAndUsageClick'");
    target.serviceUsage = finder.castView(view, R.id.ll_service_usage, "field 'serviceUsage'");
    unbinder.serviceUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onServiceAndUsageClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copyright, "field 'copyright'");
    target.copyright = finder.castView(view, R.id.tv_copyright, "field 'copyright'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick(view);
      }
    });
    // The title view gets a click handler but no field, so the unbinder holds the only reference
    // to it.
    view = finder.findRequiredView(source, R.id.tv_title, "method 'onAboutClick'");
    unbinder.aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAboutClick(view);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View serviceUsageView;
    View backView;
    View aboutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target below marks the bindings as cleared, so a repeat call fails here instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.appVersion = null;
      serviceUsageView.setOnClickListener(null);
      target.serviceUsage = null;
      target.copyright = null;
      backView.setOnClickListener(null);
      aboutView.setOnClickListener(null);
    }
  }
}

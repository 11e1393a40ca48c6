/*
 * Binds MasterDataFragment's views by looking up the progress view, web view and refresh layout by
 * id in the source and casting each into its field. bind returns an unbinder that sets those same
 * three fields back to null. The fields are usable only between bind and unbind, and the unbinder
 * works once.
 */
package com.nortevio.jd.ui.master;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.MaterialProgressView;
import com.nortevio.jsbridge.BridgeWebView;

public class MasterDataFragment$$ViewBinder<T extends MasterDataFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MasterDataFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails, naming the quoted field, when the id is not present in the source.
    view = finder.findRequiredView(source, R.id.pv_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.pv_progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected MasterDataFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MasterDataFragment$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MasterDataFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first call target is null, so a second unbind call throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.progressView = null;
      target.mWebView = null;
      target.mRefresh = null;
    }
  }
}

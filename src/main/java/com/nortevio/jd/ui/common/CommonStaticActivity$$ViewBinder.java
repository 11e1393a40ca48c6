/*
 * Binds CommonStaticActivity's title bar and view stub fields and clears them again. bind looks up
 * each view by id in the source and casts it into the target's field, then returns an unbinder
 * that later sets those same fields to null.
 */
package com.nortevio.jd.ui.common;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class CommonStaticActivity$$ViewBinder<T extends CommonStaticActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CommonStaticActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(target);
      View view;
    // findRequiredView fails if the id is absent, and the quoted field name is used in its error
    // message.
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.load_view, "field 'load_view'");
    target.load_view = finder.castView(view, R.id.load_view, "field 'load_view'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that also clears their own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommonStaticActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind() target is null, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.load_view = null;
    }
  }
}

/*
 * Binds the article screen: the title, date and content views are looked up by id and cast into
 * the activity's fields, and the back view gets a debouncing listener that passes the clicked view
 * to onBackClick. Only the back view is kept on the unbinder. unbind nulls the three fields,
 * detaches that listener, and throws if called again.
 */
package com.nortevio.jd.ui.expert;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class ArticleDetailActivity$$ViewBinder<T extends ArticleDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.tv_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    // castView converts to the field's type, WebView here, so the layout view with this id must be
    // a WebView.
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.iv_left_action, "method 'onBackClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // p0 is the clicked view, passed on because onBackClick takes a View parameter.
        target.onBackClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ArticleDetailActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.dateView = null;
      target.contentView = null;

      backView.setOnClickListener(null);
    }
  }
}

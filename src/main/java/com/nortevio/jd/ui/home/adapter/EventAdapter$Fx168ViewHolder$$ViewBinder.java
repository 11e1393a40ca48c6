/*
 * Adds the Fx168 row's title and comment TextViews to the shared bindings of
 * EventAdapter$BaseViewHolder$$ViewBinder. It binds them after the base views and clears them
 * after the base fields on unbind. The InnerUnbinder cast in bind relies on super.bind calling the
 * overridden createUnbinder.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$Fx168ViewHolder$$ViewBinder<T extends EventAdapter.Fx168ViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // Each lookup throws, naming the quoted field, if the inflated Fx168 layout lacks the id.
    view = finder.findRequiredView(source, R.id.tv_fx168, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_fx168, "field 'textView'");
    view = finder.findRequiredView(source, R.id.tv_fx168_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.tv_fx168_comment, "field 'comment'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.Fx168ViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.textView = null;
      target.comment = null;
    }
  }
}

/*
 * Binds the short-message row's text and image views onto an EventAdapter.ShortMessageViewHolder
 * after the shared base views, and nulls them after the base fields on unbind. Because
 * createUnbinder is overridden, the unbinder that super.bind creates is this class's
 * InnerUnbinder, so one unbind call clears both levels.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$ShortMessageViewHolder$$ViewBinder<T extends EventAdapter.ShortMessageViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_shortmsg, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_shortmsg, "field 'textView'");
    view = finder.findRequiredView(source, R.id.iv_shortmessage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_shortmessage, "field 'imageView'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.ShortMessageViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      // Calling super first clears the seven shared fields, then this holder's two fields are
      // cleared.
      super.unbind(target);

      target.textView = null;
      target.imageView = null;
    }
  }
}

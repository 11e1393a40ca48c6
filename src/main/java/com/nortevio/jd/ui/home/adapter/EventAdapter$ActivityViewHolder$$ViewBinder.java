/*
 * Wires the activity row's title TextView, ImageView and tv_in TextView onto an
 * EventAdapter.ActivityViewHolder, on top of the shared views its superclass handles, and clears
 * them again on unbind. Base fields are always bound first, because bind starts with super.bind.
 * They are also cleared first, because unbind starts with super.unbind.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$ActivityViewHolder$$ViewBinder<T extends EventAdapter.ActivityViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The cast is sound because super.bind gets its unbinder from createUnbinder, which this class
    // overrides to return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_activity_title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.iv_activity_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_activity_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_in, "field 'inText'");
    target.inText = finder.castView(view, R.id.tv_in, "field 'inText'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.ActivityViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.textView = null;
      target.imageView = null;
      target.inText = null;
    }
  }
}

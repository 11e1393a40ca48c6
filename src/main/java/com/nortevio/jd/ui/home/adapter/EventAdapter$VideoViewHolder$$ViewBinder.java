/*
 * Binds the video row's title TextView and ImageView onto an EventAdapter.VideoViewHolder,
 * extending the base binder so the shared date and time views are wired first. Its InnerUnbinder
 * chains to the base one, so the single Unbinder returned by bind clears all nine fields.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$VideoViewHolder$$ViewBinder<T extends EventAdapter.VideoViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // A missing tv_video_title or iv_video in the inflated layout makes the lookup throw, with the
    // quoted field name in the message.
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'videoText'");
    target.videoText = finder.castView(view, R.id.tv_video_title, "field 'videoText'");
    view = finder.findRequiredView(source, R.id.iv_video, "field 'videoImage'");
    target.videoImage = finder.castView(view, R.id.iv_video, "field 'videoImage'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.VideoViewHolder> extends EventAdapter$BaseViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.videoText = null;
      target.videoImage = null;
    }
  }
}

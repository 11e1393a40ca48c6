/*
 * Extends the base binder for image rows. It first lets the base bind the timestamp, avatar and
 * status icon, then adds the image view, the percentage text and the progress bar. Its own
 * unbinder clears the shared fields through super and then nulls the three image fields. This
 * unbinder type is what createUnbinder returns, so the cast in bind matches.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

public class ChatAdapter$ImageViewHolder$$ViewBinder<T extends ChatAdapter.ImageViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    // The cast holds only because createUnbinder below returns this class's InnerUnbinder, and the
    // base bind builds its unbinder through that method.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_received_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.iv_received_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.iv_received_tv, "field 'iv_received_tv'");
    target.iv_received_tv = finder.castView(view, R.id.iv_received_tv, "field 'iv_received_tv'");
    // The id pb_sending is bound here as progressBar. The text and voice binders bind the same id
    // under their own field names.
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_sending, "field 'progressBar'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.ImageViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * Calling super first clears the shared timestamp, avatar and status fields before the
     * image-specific ones.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.imageView = null;
      target.iv_received_tv = null;
      target.progressBar = null;
    }
  }
}

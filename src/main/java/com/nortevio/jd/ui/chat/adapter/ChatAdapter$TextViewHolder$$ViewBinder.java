/*
 * Extends the base binder for text rows. After the shared views are bound, it binds the message
 * text view and the sending progress bar. Its unbinder clears both fields on top of the base
 * fields, and createUnbinder supplies that unbinder type, so the cast in bind succeeds.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

public class ChatAdapter$TextViewHolder$$ViewBinder<T extends ChatAdapter.TextViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    // The cast depends on the createUnbinder override below, which the base bind uses to build the
    // unbinder.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.tv_message_content, "field 'messageText'");
    target.messageText = finder.castView(view, R.id.tv_message_content, "field 'messageText'");
    // The layout's pb_sending view becomes sendingProgressBar in this holder.
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'sendingProgressBar'");
    target.sendingProgressBar = finder.castView(view, R.id.pb_sending, "field 'sendingProgressBar'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.TextViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The shared fields are cleared through super before the two text fields.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.messageText = null;
      target.sendingProgressBar = null;
    }
  }
}

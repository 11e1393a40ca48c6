/*
 * Attaches the three views that every chat row shares (timestamp text, avatar image and
 * message-status icon) to a BaseChatItemViewHolder. It also returns an Unbinder that clears those
 * fields. Each id is looked up through the Finder as a required view and cast to the field's type.
 * Subclass binders call this bind first and then add their own views. Because they override
 * createUnbinder, the object that comes back here is already their own unbinder type.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class ChatAdapter$BaseChatItemViewHolder$$ViewBinder<T extends ChatAdapter.BaseChatItemViewHolder> implements ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails as soon as the id is absent from the inflated row. Every layout bound
    // through this class must therefore contain timestamp, iv_avatar and iv_message_status.
    view = finder.findRequiredView(source, R.id.timestamp, "field 'timestampText'");
    target.timestampText = finder.castView(view, R.id.timestamp, "field 'timestampText'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.iv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iv_message_status, "field 'iv_message_status'");
    target.iv_message_status = finder.castView(view, R.id.iv_message_status, "field 'iv_message_status'");
    return unbinder;
  }

  /**
   * Subclasses override this so that super.bind returns their InnerUnbinder. Without the override,
   * their cast of the result would throw.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.BaseChatItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks these bindings as cleared, which makes any later unbind call
      // fail.
      target = null;
    }

    protected void unbind(T target) {
      target.timestampText = null;
      target.avatar = null;
      target.iv_message_status = null;
    }
  }
}

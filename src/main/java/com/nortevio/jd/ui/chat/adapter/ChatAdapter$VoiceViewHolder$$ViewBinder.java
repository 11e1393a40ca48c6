/*
 * Extends the base binder for voice rows. After the shared views are bound, it binds the play
 * button, the length text, the unread marker and the progress bar. The matching unbinder clears
 * these four fields after super clears the shared ones. createUnbinder is overridden so that the
 * unbinder the base bind builds is of this subclass, which the cast in bind needs.
 */
package com.nortevio.jd.ui.chat.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.nortevio.jd.R;

public class ChatAdapter$VoiceViewHolder$$ViewBinder<T extends ChatAdapter.VoiceViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder<T> {
  @Override public butterknife.Unbinder bind(Finder finder, final T target, Object source) {
    // This cast is valid only because createUnbinder below is overridden and the base bind creates
    // its unbinder through it.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.iv_voice, "field 'voiceButton'");
    target.voiceButton = finder.castView(view, R.id.iv_voice, "field 'voiceButton'");
    view = finder.findRequiredView(source, R.id.tv_length, "field 'lengthText'");
    target.lengthText = finder.castView(view, R.id.tv_length, "field 'lengthText'");
    // The view behind iv_unread_voice is stored as readStatus. The adapter hands it to
    // VoicePlayClickListener along with the play button.
    view = finder.findRequiredView(source, R.id.iv_unread_voice, "field 'readStatus'");
    target.readStatus = finder.castView(view, R.id.iv_unread_voice, "field 'readStatus'");
    view = finder.findRequiredView(source, R.id.pb_sending, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_sending, "field 'progressBar'");
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ChatAdapter.VoiceViewHolder> extends ChatAdapter$BaseChatItemViewHolder$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * super.unbind runs first, so the timestamp, avatar and status fields are cleared along with
     * the four voice fields.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);
      target.voiceButton = null;
      target.lengthText = null;
      target.readStatus = null;
      target.progressBar = null;
    }
  }
}

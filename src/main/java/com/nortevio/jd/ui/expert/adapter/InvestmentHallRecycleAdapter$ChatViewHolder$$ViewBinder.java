/*
 * Binds the nine views of a chat row in InvestmentHallRecycleAdapter's ChatViewHolder. bind finds
 * each id in the row view, casts it to the holder field's type and stores it. It returns an
 * InnerUnbinder that later nulls those same fields. The holder constructor calls ButterKnife.bind,
 * so both the left and right row layouts must contain every id, including the quote views even
 * when no quote is shown.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class InvestmentHallRecycleAdapter$ChatViewHolder$$ViewBinder<T extends InvestmentHallRecycleAdapter.ChatViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView raises an error naming the quoted field when the id is absent, so a row
    // layout missing any of these views fails when the holder is created rather than later during
    // binding.
    view = finder.findRequiredView(source, R.id.rl_chat_container, "field 'chatContainerView'");
    target.chatContainerView = finder.castView(view, R.id.rl_chat_container, "field 'chatContainerView'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.rl_quote_chat_container, "field 'quoteChatContainerView'");
    target.quoteChatContainerView = finder.castView(view, R.id.rl_quote_chat_container, "field 'quoteChatContainerView'");
    view = finder.findRequiredView(source, R.id.tv_quote_chat_content, "field 'quoteChatContentView'");
    target.quoteChatContentView = finder.castView(view, R.id.tv_quote_chat_content, "field 'quoteChatContentView'");
    view = finder.findRequiredView(source, R.id.tv_quote_chat_name, "field 'quoteChatNameView'");
    target.quoteChatNameView = finder.castView(view, R.id.tv_quote_chat_name, "field 'quoteChatNameView'");
    view = finder.findRequiredView(source, R.id.tv_quote_chat_time, "field 'quoteChatTimeView'");
    target.quoteChatTimeView = finder.castView(view, R.id.tv_quote_chat_time, "field 'quoteChatTimeView'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.tv_time, "field 'timeView'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InvestmentHallRecycleAdapter.ChatViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws because target is cleared after the first; the protected overload
     * does the per-field work.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are reset here, since this binder attaches no listeners to detach.
     */
    protected void unbind(T target) {
      target.chatContainerView = null;
      target.iconView = null;
      target.nameView = null;
      target.contentView = null;
      target.quoteChatContainerView = null;
      target.quoteChatContentView = null;
      target.quoteChatNameView = null;
      target.quoteChatTimeView = null;
      target.timeView = null;
    }
  }
}

/*
 * Binds the fragment's views from a layout source onto its fields by resource id, and routes
 * clicks on the two send views into the fragment's OnClick through a debouncing listener. bind
 * must run before any field is read. It returns an unbinder that remembers the two clicked views,
 * so it can later detach their listeners and null every bound field. The unbinder works only once.
 */
package com.nortevio.jd.ui.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.SuperRecyclerView;

import ru.norderix.progressswitcher.ProgressWidget;

public class InvestmentHallFragment$$ViewBinder<T extends InvestmentHallFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time when the id is absent from the source, instead of
    // leaving a null field for later code to trip on.
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.et_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.ll_send_chat_container, "field 'sendChatContainerView'");
    target.sendChatContainerView = finder.castView(view, R.id.ll_send_chat_container, "field 'sendChatContainerView'");
    view = finder.findRequiredView(source, R.id.tv_send_chat_temp, "field 'sendChatTempView' and method 'OnClick'");
    target.sendChatTempView = finder.castView(view, R.id.tv_send_chat_temp, "field 'sendChatTempView'");
    // Kept on the unbinder because unbind must detach this listener, and by then the fragment
    // field has already been nulled.
    unbinder.view2131559006 = view;
    // DebouncingOnClickListener drops a click that arrives straight after another, so a double tap
    // reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_send_chat, "field 'sendChatView' and method 'OnClick'");
    target.sendChatView = finder.castView(view, R.id.tv_send_chat, "field 'sendChatView'");
    unbinder.view2131559009 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_chat_temp_container, "field 'senChatTempContainerView'");
    target.senChatTempContainerView = finder.castView(view, R.id.ll_send_chat_temp_container, "field 'senChatTempContainerView'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconView'");
    target.iconView = finder.castView(view, R.id.iv_icon, "field 'iconView'");
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    target.swipeRefreshLayoutEmptyView = finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
    view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
    target.progressWidget = finder.castView(view, R.id.progress_widget, "field 'progressWidget'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
    target.superRecyclerView = finder.castView(view, R.id.list, "field 'superRecyclerView'");
    // Only the send-temp and send views keep references on the unbinder; all other fields are
    // simply nulled on unbind.
    return unbinder;
  }

  /**
   * Hook that lets a subclass binder supply its own InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus the two views whose click listeners must be removed.
   */
  protected static class InnerUnbinder<T extends InvestmentHallFragment> implements Unbinder {
    private T target;

    View view2131559009;

    View view2131559006;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is cleared below after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the fragment be collected even if the unbinder itself stays
      // reachable.
      target = null;
    }

    protected void unbind(T target) {
      target.contentView = null;
      target.sendChatContainerView = null;
      // Each listener is removed just before its field is nulled, using the view held on the
      // unbinder.
      view2131559006.setOnClickListener(null);
      target.sendChatTempView = null;
      view2131559009.setOnClickListener(null);
      target.sendChatView = null;
      target.senChatTempContainerView = null;
      target.iconView = null;
      target.swipeRefreshLayoutEmptyView = null;
      target.progressWidget = null;
      target.progressBar = null;
      target.superRecyclerView = null;
    }
  }
}

/*
 * Connects the revoke button of a delegate-order row to its holder's revoke() through
 * ButterKnife's ViewBinder contract. bind finds the required button, keeps it in an unbinder and
 * attaches a debounced click listener. The returned unbinder later detaches that listener, and it
 * can do so only once.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class OpenDelegateListAdapter$DelegateViewHolder$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.adapters.OpenDelegateListAdapter.DelegateViewHolder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails at bind time if the row layout lacks bt_revoke, so the layout must
    // keep that id.
    view = finder.findRequiredView(source, R.id.bt_revoke, "method 'revoke'");
    unbinder.revokeView = view;
    // DebouncingOnClickListener ignores clicks that arrive while another is being handled, so a
    // quick double tap opens one revoke dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.revoke();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.adapters.OpenDelegateListAdapter.DelegateViewHolder> implements Unbinder {
    private T target;

    View revokeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared unbinder has a null target, so a second unbind throws instead of touching the
      // view again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      revokeView.setOnClickListener(null);
    }
  }
}

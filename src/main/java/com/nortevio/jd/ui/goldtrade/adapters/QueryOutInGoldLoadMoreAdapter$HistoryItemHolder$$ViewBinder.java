/*
 * Fills the four TextView fields of QueryOutInGoldLoadMoreAdapter's row holder from its
 * item_transfer_record views, by id lookup plus cast. It returns an unbinder that clears them.
 * Each lookup is required, so a missing tv_time, tv_type, tv_amount or tv_status fails when the
 * holder is built. The unbinder forgets its target after the first unbind, and a second unbind
 * throws IllegalStateException.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class QueryOutInGoldLoadMoreAdapter$HistoryItemHolder$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldLoadMoreAdapter.HistoryItemHolder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    // castView verifies that the found view fits the TextView field and names the field in its
    // failure message.
    target.mTime = finder.castView(view, R.id.tv_time, "field 'mTime'");

    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");

    view = finder.findRequiredView(source, R.id.tv_amount, "field 'mAmount'");
    target.mAmount = finder.castView(view, R.id.tv_amount, "field 'mAmount'");

    view = finder.findRequiredView(source, R.id.tv_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.tv_status, "field 'mStatus'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldLoadMoreAdapter.HistoryItemHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Clearing every bound field releases the holder's view references once unbinding happens.
      target.mTime = null;
      target.mType = null;
      target.mAmount = null;
      target.mStatus = null;
    }
  }
}

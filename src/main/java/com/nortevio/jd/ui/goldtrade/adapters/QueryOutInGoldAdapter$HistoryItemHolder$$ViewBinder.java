/*
 * Fills the four TextView fields of QueryOutInGoldAdapter's row holder by looking each one up by
 * id and casting it. It returns an unbinder that sets those fields back to null. Every lookup is
 * required, so a layout missing tv_time, tv_type, tv_amount or tv_status fails at bind time. The
 * unbinder holds the target only until its first unbind; a second call throws
 * IllegalStateException.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class QueryOutInGoldAdapter$HistoryItemHolder$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldAdapter.HistoryItemHolder> implements ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTime'");
    // castView checks the found view against the field's declared type, TextView, and fails with
    // the field name in the message if it does not match.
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

  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.adapters.QueryOutInGoldAdapter.HistoryItemHolder> implements Unbinder {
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
      // Nulling the fields drops the holder's references to the row's views after unbinding.
      target.mTime = null;
      target.mType = null;
      target.mAmount = null;
      target.mStatus = null;
    }
  }
}

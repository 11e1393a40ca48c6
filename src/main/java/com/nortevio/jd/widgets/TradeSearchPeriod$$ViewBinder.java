/*
 * Wires the two date views of a TradeSearchPeriod and their click handling in for ButterKnife.
 * bind looks up each required view in the source, casts it to TextView and stores it on the
 * target, then attaches a debounced click listener that passes the clicked view to
 * onDateViewClicked. The returned InnerUnbinder keeps the same views so it can later detach the
 * listeners and null the fields, and it works only once.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class TradeSearchPeriod$$ViewBinder<T extends TradeSearchPeriod> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_start_date, "field 'startDate' and method 'onDateViewClicked'");
    target.startDate = finder.castView(view, R.id.tv_start_date, "field 'startDate'");
    unbinder.startDateView = view;
    // Both date views share one handler, and the clicked view itself is cast to TextView and
    // passed on, so the handler knows which date to edit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateViewClicked(finder.<TextView>castParam(p0, "doClick", 0, "onDateViewClicked", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.tv_end_date, "field 'endDate' and method 'onDateViewClicked'");
    target.endDate = finder.castView(view, R.id.tv_end_date, "field 'endDate'");
    unbinder.endDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateViewClicked(finder.<TextView>castParam(p0, "doClick", 0, "onDateViewClicked", 0));
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TradeSearchPeriod> implements Unbinder {
    private T target;

    View startDateView;

    View endDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of touching
      // cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      startDateView.setOnClickListener(null);
      target.startDate = null;

      endDateView.setOnClickListener(null);
      target.endDate = null;
    }
  }
}

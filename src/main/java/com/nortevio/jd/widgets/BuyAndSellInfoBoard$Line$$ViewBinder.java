/*
 * Binds the three TextViews of one board row (type, price and quantity) by id inside the row's
 * root view, and returns an unbinder that nulls them. Each lookup is required, so a row layout
 * missing any of the three ids fails during binding. The unbinder can be used once.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class BuyAndSellInfoBoard$Line$$ViewBinder<T extends BuyAndSellInfoBoard.Line> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string only labels the field in the failure message if the id is missing.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    // castView converts the found View to the field's declared type, TextView.
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = finder.findRequiredView(source, R.id.tv_qty, "field 'mQty'");
    target.mQty = finder.castView(view, R.id.tv_qty, "field 'mQty'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BuyAndSellInfoBoard.Line> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Same one-shot guard as the board binder: the target is nulled after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mType = null;
      target.mPrice = null;
      target.mQty = null;
    }
  }
}

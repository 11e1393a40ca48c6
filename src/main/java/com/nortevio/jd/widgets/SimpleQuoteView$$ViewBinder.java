/*
 * Binds and releases the five text views of SimpleQuoteView. bind finds each required view by id
 * in the source, casts it and stores it in the matching field, and the returned unbinder sets all
 * five back to null. A missing id fails at bind time through findRequiredView, and a second unbind
 * throws IllegalStateException.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class SimpleQuoteView$$ViewBinder<T extends SimpleQuoteView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'mGoodsName'");
    target.mGoodsName = finder.castView(view, R.id.tv_name, "field 'mGoodsName'");
    view = (View) finder.findRequiredView(source, R.id.ic_status, "field 'mStatus'");
    target.mStatus = finder.castView(view, R.id.ic_status, "field 'mStatus'");
    view = (View) finder.findRequiredView(source, R.id.tv_price, "field 'mPrice'");
    target.mPrice = finder.castView(view, R.id.tv_price, "field 'mPrice'");
    view = (View) finder.findRequiredView(source, R.id.tv_increment, "field 'mIncrement'");
    target.mIncrement = finder.castView(view, R.id.tv_increment, "field 'mIncrement'");
    view = (View) finder.findRequiredView(source, R.id.tv_percent, "field 'mPercent'");
    target.mPercent = finder.castView(view, R.id.tv_percent, "field 'mPercent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SimpleQuoteView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, which is what makes a repeated call throw
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; it runs before the target is dropped.
     */
    protected void unbind(T target) {
      target.mGoodsName = null;
      target.mStatus = null;
      target.mPrice = null;
      target.mIncrement = null;
      target.mPercent = null;
    }
  }
}

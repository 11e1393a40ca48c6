/*
 * Binds a BuyAndSellInfoBoard's two row groups: views line1 to line3 become the sell list and
 * line4 to line6 the buy list, each looked up as a required view in the source. It returns an
 * unbinder that nulls both lists. That unbinder works only once, because it drops its target
 * reference after the first call.
 */
package com.nortevio.jd.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class BuyAndSellInfoBoard$$ViewBinder<T extends BuyAndSellInfoBoard> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    target.mSellLines = Utils.listOf(
        finder.findRequiredView(source, R.id.line1, "field 'mSellLines'"),
        finder.findRequiredView(source, R.id.line2, "field 'mSellLines'"),
        finder.findRequiredView(source, R.id.line3, "field 'mSellLines'"));
    target.mBuyLines = Utils.listOf(
        finder.findRequiredView(source, R.id.line4, "field 'mBuyLines'"),
        finder.findRequiredView(source, R.id.line5, "field 'mBuyLines'"),
        finder.findRequiredView(source, R.id.line6, "field 'mBuyLines'"));
    return unbinder;
  }

  /**
   * Protected so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BuyAndSellInfoBoard> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is cleared after the first unbind, so a second call lands here and throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that receives the still-set target before the reference is dropped.
     */
    protected void unbind(T target) {
      target.mSellLines = null;
      target.mBuyLines = null;
    }
  }
}

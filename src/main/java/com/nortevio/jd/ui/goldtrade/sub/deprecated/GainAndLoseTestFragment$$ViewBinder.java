/*
 * Wires GainAndLoseTestFragment to its layout in the same way as the alert binder. Required views
 * are looked up and cast into the fragment's fields, and debounced listeners route taps on the
 * commodity selector and the test button to chooseGoods and doTest. The returned InnerUnbinder
 * keeps those two clickable views so their listeners can be removed when the fragment's fields are
 * cleared.
 */
package com.nortevio.jd.ui.goldtrade.sub.deprecated;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.PlusMinusView;

public class GainAndLoseTestFragment$$ViewBinder<T extends GainAndLoseTestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created before the lookups so the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_hold_dir, "field 'mHoldDir'");
    target.mHoldDir = (TextView) finder.castView(view, R.id.tv_hold_dir, "field 'mHoldDir'");
    view = finder.findRequiredView(source, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    target.mHoldAvgPrice = (TextView) finder.castView(view, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    view = finder.findRequiredView(source, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    target.mCanUseHold = (TextView) finder.castView(view, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    view = finder.findRequiredView(source, R.id.tv_latest_price, "field 'mLatestPrice'");
    target.mLatestPrice = (TextView) finder.castView(view, R.id.tv_latest_price, "field 'mLatestPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_selection, "field 'mGoodsSelection' and method 'chooseGoods'");
    target.mGoodsSelection = (TextView) finder.castView(view, R.id.tv_goods_selection, "field 'mGoodsSelection'");
    unbinder.goodsSelectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGoods();
      }
    });
    // The two PlusMinusView fields get no listener, so unbind only nulls them.
    view = finder.findRequiredView(source, R.id.pm_even_price, "field 'mEvenPrice'");
    target.mEvenPrice = (PlusMinusView) finder.castView(view, R.id.pm_even_price, "field 'mEvenPrice'");
    view = finder.findRequiredView(source, R.id.pm_even_num, "field 'mEvenNum'");
    target.mEvenNum = (PlusMinusView) finder.castView(view, R.id.pm_even_num, "field 'mEvenNum'");
    // No field holds this button, so setTestView on the unbinder is its only reference for
    // clearing the listener.
    view = finder.findRequiredView(source, R.id.bt_set_test, "method 'doTest'");
    unbinder.setTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doTest();
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass can supply an extended InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GainAndLoseTestFragment> implements Unbinder {
    private T target;

    View goodsSelectionView;

    View setTestView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise pass the cleared null target into
      // unbind(T).
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the unbinder's own references because the fragment's fields
     * are nulled in the same pass.
     */
    protected void unbind(T target) {
      target.mHoldDir = null;
      target.mHoldAvgPrice = null;
      target.mCanUseHold = null;
      target.mLatestPrice = null;
      goodsSelectionView.setOnClickListener(null);
      target.mGoodsSelection = null;
      target.mEvenPrice = null;
      target.mEvenNum = null;
      setTestView.setOnClickListener(null);
    }
  }
}

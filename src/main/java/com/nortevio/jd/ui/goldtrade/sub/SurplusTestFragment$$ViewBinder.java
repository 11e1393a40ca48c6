/*
 * Wires a SurplusTestFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching fragment field, and attaches click listeners that call chooseGoods,
 * doTest and goPreAlert on the fragment. The returned InnerUnbinder keeps the three clickable
 * views so that unbind can later null every field and detach those listeners. bind must run before
 * unbind, and unbind may run only once.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuoteDynamicTextView;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class SurplusTestFragment$$ViewBinder<T extends com.nortevio.jd.ui.goldtrade.sub.SurplusTestFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent from
    // source, so a layout lacking any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.tv_hold_dir, "field 'mHoldDir'");
    target.mHoldDir = finder.castView(view, R.id.tv_hold_dir, "field 'mHoldDir'");
    view = finder.findRequiredView(source, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    target.mHoldAvgPrice = finder.castView(view, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    view = finder.findRequiredView(source, R.id.tv_title_can_use_hold, "field 'mTitleCanUseHold'");
    target.mTitleCanUseHold = finder.castView(view, R.id.tv_title_can_use_hold, "field 'mTitleCanUseHold'");
    view = finder.findRequiredView(source, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    target.mCanUseHold = finder.castView(view, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    view = finder.findRequiredView(source, R.id.tv_latest_price, "field 'mLatestPrice'");
    target.mLatestPrice = finder.castView(view, R.id.tv_latest_price, "field 'mLatestPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_selection, "field 'mGoodsSelection' and method 'chooseGoods'");
    target.mGoodsSelection = finder.castView(view, R.id.tv_goods_selection, "field 'mGoodsSelection'");
    // The view is kept on the unbinder so unbind can remove its listener. The two buttons below
    // have no target field, so the unbinder holds the only reference to them here.
    unbinder.goodsSelectionView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls chooseGoods only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.pm_even_price, "field 'mEvenPrice'");
    target.mEvenPrice = finder.castView(view, R.id.pm_even_price, "field 'mEvenPrice'");
    view = finder.findRequiredView(source, R.id.pm_even_num, "field 'mEvenNum'");
    target.mEvenNum = finder.castView(view, R.id.pm_even_num, "field 'mEvenNum'");
    view = finder.findRequiredView(source, R.id.bt_set_test, "method 'doTest'");
    unbinder.setTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.doTest();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_set_pre_alert, "method 'goPreAlert'");
    unbinder.setPreAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.goPreAlert();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind runs; a null target marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends com.nortevio.jd.ui.goldtrade.sub.SurplusTestFragment> implements Unbinder {
    private T target;

    View goodsSelectionView;
    View setTestView;
    View setPreAlertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of touching fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This protected hook can be extended by a subclass. It clears each bound field and detaches
     * the three listeners, so the views no longer call back into the fragment.
     */
    protected void unbind(T target) {
      target.mTitleView = null;
      target.mHoldDir = null;
      target.mHoldAvgPrice = null;
      target.mTitleCanUseHold = null;
      target.mCanUseHold = null;
      target.mLatestPrice = null;
      goodsSelectionView.setOnClickListener(null);
      target.mGoodsSelection = null;
      target.mEvenPrice = null;
      target.mEvenNum = null;
      setTestView.setOnClickListener(null);
      setPreAlertView.setOnClickListener(null);
    }
  }
}

/*
 * Wires GainAndLoseAlertFragment to its layout. bind looks up each required view from the source,
 * casts it into the fragment's matching field, and attaches debounced click listeners that call
 * chooseGoods, chooseType and setAlert. It returns an InnerUnbinder that keeps the three clickable
 * views, so a later unbind can still detach their listeners after the fragment's fields are
 * nulled. bind is meant to run once the layout exists, and unbind at most once after that.
 */
package com.nortevio.jd.ui.goldtrade.sub.deprecated;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.togglebutton.ToggleButton;

public class GainAndLoseAlertFragment$$ViewBinder<T extends GainAndLoseAlertFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // that view is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A lookup that finds no view, or a cast to the wrong widget type, fails with the quoted
    // description in its message. A layout missing any of these ids therefore fails here rather
    // than leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_hold_dir, "field 'mHoldDir'");
    target.mHoldDir = (TextView) finder.castView(view, R.id.tv_hold_dir, "field 'mHoldDir'");
    view = finder.findRequiredView(source, R.id.tv_gain_lose_ratio, "field 'mGainLoseRatio'");
    target.mGainLoseRatio = (TextView) finder.castView(view, R.id.tv_gain_lose_ratio, "field 'mGainLoseRatio'");
    view = finder.findRequiredView(source, R.id.tv_open_avg_price, "field 'mOpenAvgPrice'");
    target.mOpenAvgPrice = (TextView) finder.castView(view, R.id.tv_open_avg_price, "field 'mOpenAvgPrice'");
    view = finder.findRequiredView(source, R.id.tv_latest_price, "field 'mLatestPrice'");
    target.mLatestPrice = (TextView) finder.castView(view, R.id.tv_latest_price, "field 'mLatestPrice'");
    view = finder.findRequiredView(source, R.id.tv_hold_cost, "field 'mHoldCost'");
    target.mHoldCost = (TextView) finder.castView(view, R.id.tv_hold_cost, "field 'mHoldCost'");
    view = finder.findRequiredView(source, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    target.mCanUseHold = (TextView) finder.castView(view, R.id.tv_can_use_hold, "field 'mCanUseHold'");
    view = finder.findRequiredView(source, R.id.tv_goods_selection, "field 'mGoodsSelection' and method 'chooseGoods'");
    target.mGoodsSelection = (TextView) finder.castView(view, R.id.tv_goods_selection, "field 'mGoodsSelection'");
    // Kept on the unbinder because unbind nulls mGoodsSelection but still needs this view to clear
    // its listener.
    unbinder.goodsSelectionView = view;
    // Debounced listener, so a rapid repeat tap is dropped rather than calling chooseGoods again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseGoods();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_alert_type, "field 'mAlertType' and method 'chooseType'");
    target.mAlertType = (TextView) finder.castView(view, R.id.tv_alert_type, "field 'mAlertType'");
    unbinder.alertTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseType();
      }
    });
    view = finder.findRequiredView(source, R.id.et_gain_than, "field 'mGainThan'");
    target.mGainThan = (EditText) finder.castView(view, R.id.et_gain_than, "field 'mGainThan'");
    view = finder.findRequiredView(source, R.id.switch1, "field 'mGainThanSwitch'");
    target.mGainThanSwitch = (ToggleButton) finder.castView(view, R.id.switch1, "field 'mGainThanSwitch'");
    view = finder.findRequiredView(source, R.id.et_lose_than, "field 'mLoseThan'");
    target.mLoseThan = (EditText) finder.castView(view, R.id.et_lose_than, "field 'mLoseThan'");
    view = finder.findRequiredView(source, R.id.switch2, "field 'mLoseThanSwitch'");
    target.mLoseThanSwitch = (ToggleButton) finder.castView(view, R.id.switch2, "field 'mLoseThanSwitch'");
    // This button has no field on the fragment, so the unbinder's reference is the only handle
    // used to detach its listener.
    view = finder.findRequiredView(source, R.id.bt_set_alert, "method 'setAlert'");
    unbinder.setAlertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlert();
      }
    });
    return unbinder;
  }

  /**
   * Factory hook so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GainAndLoseAlertFragment> implements Unbinder {
    private T target;

    View goodsSelectionView;

    View alertTypeView;

    View setAlertView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field and removes listeners only from the three views that received one;
     * the other views get no listener from bind.
     */
    protected void unbind(T target) {
      target.mHoldDir = null;
      target.mGainLoseRatio = null;
      target.mOpenAvgPrice = null;
      target.mLatestPrice = null;
      target.mHoldCost = null;
      target.mCanUseHold = null;
      goodsSelectionView.setOnClickListener(null);
      target.mGoodsSelection = null;
      alertTypeView.setOnClickListener(null);
      target.mAlertType = null;
      target.mGainThan = null;
      target.mGainThanSwitch = null;
      target.mLoseThan = null;
      target.mLoseThanSwitch = null;
      setAlertView.setOnClickListener(null);
    }
  }
}

/*
 * Connects a HoldViewHolder's fields and click handlers to the views in its item layout, and
 * returns an object that later undoes this. bind looks up each view by id and casts it into the
 * matching holder field. It attaches click listeners that forward to the holder's evening,
 * fastChoosePercent, fastEvening and sellOut methods, and records those clickable views on the
 * returned InnerUnbinder. Calling unbind on that object clears the fields and listeners; a second
 * call throws.
 */
package com.nortevio.jd.ui.goldtrade.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuoteDynamicTextView;
import com.nortevio.jd.widgets.QuotePlusMinusView;

public class HoldListAdapter$HoldViewHolder$$ViewBinder<T extends HoldListAdapter.HoldViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // createUnbinder is a protected hook that can return a subclass. The unbinder keeps each
    // clickable view so that unbind can detach its listener later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // a missing view is reported at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'mType'");
    target.mType = finder.castView(view, R.id.tv_type, "field 'mType'");
    view = finder.findRequiredView(source, R.id.tv_goods_id, "field 'mGoodsId'");
    target.mGoodsId = finder.castView(view, R.id.tv_goods_id, "field 'mGoodsId'");
    view = finder.findRequiredView(source, R.id.tv_gain_and_lose, "field 'mGainAndLose'");
    target.mGainAndLose = finder.castView(view, R.id.tv_gain_and_lose, "field 'mGainAndLose'");
    view = finder.findRequiredView(source, R.id.tv_qty, "field 'mQty'");
    target.mQty = finder.castView(view, R.id.tv_qty, "field 'mQty'");
    view = finder.findRequiredView(source, R.id.tv_latest_price, "field 'mLatestPrice'");
    target.mLatestPrice = finder.castView(view, R.id.tv_latest_price, "field 'mLatestPrice'");
    view = finder.findRequiredView(source, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    target.mHoldAvgPrice = finder.castView(view, R.id.tv_hold_avg_price, "field 'mHoldAvgPrice'");
    view = finder.findRequiredView(source, R.id.tv_saving_price, "field 'mSavingPrice'");
    target.mSavingPrice = finder.castView(view, R.id.tv_saving_price, "field 'mSavingPrice'");
    view = finder.findRequiredView(source, R.id.region_evening_options, "field 'mRegionEveningOptions'");
    target.mRegionEveningOptions = finder.castView(view, R.id.region_evening_options, "field 'mRegionEveningOptions'");
    view = finder.findRequiredView(source, R.id.pm_sell_price, "field 'mSellPrice'");
    target.mSellPrice = finder.castView(view, R.id.pm_sell_price, "field 'mSellPrice'");
    view = finder.findRequiredView(source, R.id.pm_sell_num, "field 'mSellNum'");
    target.mSellNum = finder.castView(view, R.id.pm_sell_num, "field 'mSellNum'");
    view = finder.findRequiredView(source, R.id.tv_price_range, "field 'mPriceRange'");
    target.mPriceRange = finder.castView(view, R.id.tv_price_range, "field 'mPriceRange'");
    view = finder.findRequiredView(source, R.id.bt_evening, "method 'evening'");
    unbinder.eveningView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.evening();
      }
    });
    // The three percent buttons all route to fastChoosePercent, which receives the clicked view
    // and switches on its id to pick the fraction.
    view = finder.findRequiredView(source, R.id.bt_one_third, "method 'fastChoosePercent'");
    unbinder.oneThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fastChoosePercent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_one_twice, "method 'fastChoosePercent'");
    unbinder.oneTwiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fastChoosePercent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_all, "method 'fastChoosePercent'");
    unbinder.allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fastChoosePercent(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_fast_evening, "method 'fastEvening'");
    unbinder.fastEveningView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.fastEvening();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_sell_out, "method 'sellOut'");
    unbinder.sellOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sellOut();
      }
    });
    // The same three buttons are looked up again and gathered into one list field. This is
    // separate from the click wiring above.
    target.mFastPercentSelect = Utils.listOf(
        finder.<Button>findRequiredView(source, R.id.bt_one_third, "field 'mFastPercentSelect'"), 
        finder.<Button>findRequiredView(source, R.id.bt_one_twice, "field 'mFastPercentSelect'"), 
        finder.<Button>findRequiredView(source, R.id.bt_all, "field 'mFastPercentSelect'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the clickable views so that bindings made in bind can be reversed.
   */
  protected static class InnerUnbinder<T extends HoldListAdapter.HoldViewHolder> implements Unbinder {
    /**
     * The target is set to null after the first unbind, and that null doubles as the
     * already-cleared marker.
     */
    private T target;

    View eveningView;

    View oneThirdView;

    View oneTwiceView;

    View allView;

    View fastEveningView;

    View sellOutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every view field so the holder no longer references its views. It also removes each
     * stored listener so the views stop calling back into the target. The target is passed in
     * because unbind() clears its own reference right after this returns.
     */
    protected void unbind(T target) {
      target.mType = null;
      target.mGoodsId = null;
      target.mGainAndLose = null;
      target.mQty = null;
      target.mLatestPrice = null;
      target.mHoldAvgPrice = null;
      target.mSavingPrice = null;
      target.mRegionEveningOptions = null;
      target.mSellPrice = null;
      target.mSellNum = null;
      target.mPriceRange = null;
      eveningView.setOnClickListener(null);
      oneThirdView.setOnClickListener(null);
      oneTwiceView.setOnClickListener(null);
      allView.setOnClickListener(null);
      fastEveningView.setOnClickListener(null);
      sellOutView.setOnClickListener(null);
      target.mFastPercentSelect = null;
    }
  }
}

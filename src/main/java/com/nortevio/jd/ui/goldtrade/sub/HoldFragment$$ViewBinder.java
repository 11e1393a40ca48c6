/*
 * Binds HoldFragment's layout views to its fields and attaches debounced click handlers to two
 * regions, then returns an unbinder that undoes this. bind looks up each required view by id in
 * the source through the Finder and casts it to the field's type. The two clickable views are kept
 * in the InnerUnbinder rather than in the fragment, so their listeners can be removed later. The
 * first unbind call nulls every bound field and clears both listeners, and any later call throws
 * IllegalStateException.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class HoldFragment$$ViewBinder<T extends HoldFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field or method that needs the view, so a failed lookup can say
    // what was being bound.
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_asset, "field 'mAsset'");
    target.mAsset = finder.castView(view, R.id.tv_asset, "field 'mAsset'");
    view = finder.findRequiredView(source, R.id.tv_hold_gain_and_lose, "field 'mHoldGainAndLose'");
    target.mHoldGainAndLose = finder.castView(view, R.id.tv_hold_gain_and_lose, "field 'mHoldGainAndLose'");
    view = finder.findRequiredView(source, R.id.tv_can_use, "field 'mCanUse'");
    target.mCanUse = finder.castView(view, R.id.tv_can_use, "field 'mCanUse'");
    view = finder.findRequiredView(source, R.id.tv_delay_goods_total_price, "field 'mTotalPrice'");
    target.mTotalPrice = finder.castView(view, R.id.tv_delay_goods_total_price, "field 'mTotalPrice'");
    view = finder.findRequiredView(source, R.id.loading, "field 'mLoading'");
    // mLoading is declared as a plain View, so the found view is stored without a cast.
    target.mLoading = view;
    view = finder.findRequiredView(source, R.id.failed_hint, "field 'mFailedHint'");
    target.mFailedHint = finder.castView(view, R.id.failed_hint, "field 'mFailedHint'");
    view = finder.findRequiredView(source, R.id.region_asset, "method 'goToAssetDetail'");
    // The fragment has no field for this view, so the unbinder keeps it in order to remove the
    // listener on unbind.
    unbinder.regionAssetView = view;
    // ButterKnife's DebouncingOnClickListener drops a click that follows another too quickly, so a
    // fast double tap opens the asset detail once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToAssetDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.realm_smart_hold, "method 'gotoSmartAlert'");
    unbinder.realmSmartHoldView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoSmartAlert();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HoldFragment> implements Unbinder {
    private T target;

    View regionAssetView;

    View realmSmartHoldView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target doubles as the "still bound" flag: it is nulled after the first unbind, so a
     * repeat call hits the exception.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled so the fragment holds no views after unbind, and listeners are cleared
     * through the views kept in this unbinder.
     */
    protected void unbind(T target) {
      target.mRefresh = null;
      target.mRecyclerView = null;
      target.mAsset = null;
      target.mHoldGainAndLose = null;
      target.mCanUse = null;
      target.mTotalPrice = null;
      target.mLoading = null;
      target.mFailedHint = null;

      regionAssetView.setOnClickListener(null);
      realmSmartHoldView.setOnClickListener(null);
    }
  }
}

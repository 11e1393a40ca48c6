/*
 * Binds GoldTradeFragment's title view, view pager and three tab text views from the given source,
 * and sends clicks on every tab to onTabClicked. The tabs are also collected into mTypes in the
 * order in, out, query. The returned unbinder keeps the tab views so unbind can detach their
 * listeners and null the fragment's bound fields. Unbinding is allowed once.
 */
package com.nortevio.jd.ui.goldtrade;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;

public class GoldTradeFragment$$ViewBinder<T extends GoldTradeFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
		// castView converts the found view to the field's type and fails with an exception that
		// names the field if the layout holds a different view type.
		target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
		view = finder.findRequiredView(source, R.id.gold_trade_pagers, "field 'viewPager'");
		target.viewPager = finder.castView(view, R.id.gold_trade_pagers, "field 'viewPager'");
		view = finder.findRequiredView(source, R.id.tv_type_in, "method 'onTabClicked'");
		// The unbinder keeps each tab view because unbind needs them to remove the click
		// listeners.
		unbinder.tvTypeIn = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_type_out, "method 'onTabClicked'");
		unbinder.tvTypeOut = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClicked(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_type_query, "method 'onTabClicked'");
		unbinder.tvTypeQuery = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onTabClicked(p0);
			}
		});
		// The order here sets mTypes indexes 0, 1 and 2. The fragment uses these indexes as view
		// pager page positions, so reordering the tabs changes which page each tab opens.
		target.mTypes = Utils.listOf(
				finder.<TextView>findRequiredView(source, R.id.tv_type_in, "field 'mTypes'"), 
				finder.<TextView>findRequiredView(source, R.id.tv_type_out, "field 'mTypes'"), 
				finder.<TextView>findRequiredView(source, R.id.tv_type_query, "field 'mTypes'"));
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends GoldTradeFragment> implements Unbinder {
		private T target;

		View tvTypeIn;
		View tvTypeOut;
		View tvTypeQuery;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means the bindings were already released.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			target = null;
		}

		/**
		 * The fragment's view fields are nulled so it keeps no reference to views after unbinding.
		 */
		protected void unbind(T target) {
			target.mTitleView = null;
			target.viewPager = null;
			tvTypeIn.setOnClickListener(null);
			tvTypeOut.setOnClickListener(null);
			tvTypeQuery.setOnClickListener(null);
			target.mTypes = null;
		}
	}
}

/*
 * Connects the transfer button of AssetDetailActivity to its goToTransferFragment method through
 * ButterKnife's Finder. It returns an unbinder that keeps the button so its listener can be
 * removed later; unbind works once, and a second call throws because the target is already
 * cleared.
 */
package com.nortevio.jd.ui.goldtrade;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class AssetDetailActivity$$ViewBinder<T extends AssetDetailActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		InnerUnbinder<T> unbinder = createUnbinder(target);
		View view;
		// findRequiredView throws when the source has no bt_ts_in_out view instead of returning
		// null, so a layout without this button fails at bind time.
		view = finder.findRequiredView(source, R.id.bt_ts_in_out, "method 'goToTransferFragment'");
		unbinder.btTsInOut = view;
		// The debouncing listener ignores further clicks until the current one has been handled,
		// so a quick double tap calls goToTransferFragment once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.goToTransferFragment(p0);
			}
		});
		return unbinder;
	}

	protected InnerUnbinder<T> createUnbinder(T target) {
		return new InnerUnbinder<T>(target);
	}

	protected static class InnerUnbinder<T extends AssetDetailActivity> implements Unbinder {
		private T target;

		View btTsInOut;

		protected InnerUnbinder(T target) {
			this.target = target;
		}

		@Override
		public final void unbind() {
			// A null target means unbind already ran, so the listener has already been detached.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbind(target);
			// Clearing the target is what makes the next unbind call fail the check above.
			target = null;
		}

		protected void unbind(T target) {
			btTsInOut.setOnClickListener(null);
		}
	}
}

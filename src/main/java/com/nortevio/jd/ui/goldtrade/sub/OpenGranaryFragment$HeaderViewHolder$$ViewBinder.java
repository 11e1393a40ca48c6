/*
 * Binds the header holder's price and quantity inputs to its fields and sends clicks on both the
 * long and short buttons to doDelegate. The unbinder records the two buttons so that unbind can
 * drop their listeners and clear both fields, leaving the holder without those view references.
 * castView checks that each found view has the declared widget type.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuotePlusMinusView;

public class OpenGranaryFragment$HeaderViewHolder$$ViewBinder<T extends OpenGranaryFragment.HeaderViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.mp1, "field 'mSellPrice'");
        target.mSellPrice = finder.<QuotePlusMinusView>castView(view, R.id.mp1, "field 'mSellPrice'");
        view = finder.findRequiredView(source, R.id.mp2, "field 'mSellNum'");
        target.mSellNum = finder.<PlusMinusView>castView(view, R.id.mp2, "field 'mSellNum'");
        view = finder.findRequiredView(source, R.id.bt_long, "method 'doDelegate'");
        unbinder.btLongView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that doDelegate can tell the long button from
                // the short one by its id.
                target.doDelegate(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bt_short, "method 'doDelegate'");
        unbinder.btShortView = view;
        // Each button gets its own debounced listener, but both call the same method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.doDelegate(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OpenGranaryFragment.HeaderViewHolder> implements Unbinder {
        private T target;

        View btLongView;
        View btShortView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind, because target is nulled after the first run.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Clearing the fields releases the widgets held by the holder.
            target.mSellPrice = null;
            target.mSellNum = null;

            btLongView.setOnClickListener(null);
            btShortView.setOnClickListener(null);
        }
    }
}

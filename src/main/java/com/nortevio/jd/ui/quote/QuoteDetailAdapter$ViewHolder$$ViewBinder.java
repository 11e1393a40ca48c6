/*
 * Binds the adapter's view holder fields to the text views found under a source view, and returns
 * an unbinder that later clears them. bind fills every field in one pass. Three views must be
 * present, and the rest may be absent, in which case their field can end up null; that is why the
 * adapter null-checks them before use. The returned unbinder holds the target until unbind is
 * called once. It then nulls all seventeen fields and drops the target, so a second unbind call
 * fails.
 */
package com.nortevio.jd.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

/**
 * ButterKnife 为 {@link QuoteDetailAdapter.ViewHolder} 生成的视图绑定类，
 * tv_now、tv_updrop、tv_updrop_percent 为必需视图，其余为可选视图
 */
public class QuoteDetailAdapter$ViewHolder$$ViewBinder<T extends QuoteDetailAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first through an overridable hook, so a subclass can supply one
        // that also clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Required lookups fail with an error naming the field when the id is missing, so tv_now,
        // tv_updrop and tv_updrop_percent must exist in every layout passed in.
        view = finder.findRequiredView(source, R.id.tv_now, "field 'now'");
        target.now = finder.castView(view, R.id.tv_now, "field 'now'");
        view = finder.findRequiredView(source, R.id.tv_updrop, "field 'updrop'");
        target.updrop = finder.castView(view, R.id.tv_updrop, "field 'updrop'");
        view = finder.findRequiredView(source, R.id.tv_updrop_percent, "field 'updropPercent'");
        target.updropPercent = finder.castView(view, R.id.tv_updrop_percent, "field 'updropPercent'");
        // Optional lookups pass no description and may yield no view when the layout lacks the id,
        // leaving the field null instead of failing.
        view = finder.findOptionalView(source, R.id.tv_buy_value, null);
        target.buyValue = finder.castView(view, R.id.tv_buy_value, "field 'buyValue'");
        view = finder.findOptionalView(source, R.id.tv_high_value, null);
        target.highValue = finder.castView(view, R.id.tv_high_value, "field 'highValue'");
        view = finder.findOptionalView(source, R.id.tv_sell_value, null);
        target.sellValue = finder.castView(view, R.id.tv_sell_value, "field 'sellValue'");
        view = finder.findOptionalView(source, R.id.tv_low_value, null);
        target.lowValue = finder.castView(view, R.id.tv_low_value, "field 'lowValue'");
        view = finder.findOptionalView(source, R.id.tv_open_value, null);
        target.openValue = finder.castView(view, R.id.tv_open_value, "field 'openValue'");
        view = finder.findOptionalView(source, R.id.tv_quote_name, null);
        target.quoteName = finder.castView(view, R.id.tv_quote_name, "field 'quoteName'");
        view = finder.findOptionalView(source, R.id.tv_pre_value, null);
        target.preClose = finder.castView(view, R.id.tv_pre_value, "field 'preClose'");
        view = finder.findOptionalView(source, R.id.tv_amplitude_value, null);
        target.amplitude = finder.castView(view, R.id.tv_amplitude_value, "field 'amplitude'");
        // The two amplitude ids are bound independently and both are optional, so a layout can
        // contain either, both or neither.
        view = finder.findOptionalView(source, R.id.tv_amplitude_value_sh, null);
        target.amplitudeSH = finder.castView(view, R.id.tv_amplitude_value_sh, "field 'amplitudeSH'");
        view = finder.findOptionalView(source, R.id.tv_total_value, null);
        target.total = finder.castView(view, R.id.tv_total_value, "field 'total'");
        view = finder.findOptionalView(source, R.id.tv_trade_volume_value, null);
        target.tradeVolume = finder.castView(view, R.id.tv_trade_volume_value, "field 'tradeVolume'");
        view = finder.findOptionalView(source, R.id.tv_ratio_value, null);
        target.ratio = finder.castView(view, R.id.tv_ratio_value, "field 'ratio'");
        view = finder.findOptionalView(source, R.id.tv_differ_value, null);
        target.differ = finder.castView(view, R.id.tv_differ_value, "field 'differ'");
        view = finder.findOptionalView(source, R.id.tv_average_value, null);
        target.average = finder.castView(view, R.id.tv_average_value, "field 'average'");
        return unbinder;
    }

    /**
     * The default unbinder only clears the fields listed in this class; override this to return
     * one that clears more.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends QuoteDetailAdapter.ViewHolder> implements Unbinder {
        /**
         * Nulled after the first unbind, so it also serves as the already-cleared flag.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind throws instead of silently doing nothing, which exposes
            // double-unbind calls.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                // Dropping the reference after clearing lets the holder be garbage-collected even
                // if the unbinder object is kept around.
                this.target = null;
            }
        }

        /**
         * Clears every bound field, optional ones included, so no stale view stays reachable
         * through the holder.
         */
        protected void unbind(T target) {
            target.now = null;
            target.updrop = null;
            target.updropPercent = null;
            target.buyValue = null;
            target.highValue = null;
            target.sellValue = null;
            target.lowValue = null;
            target.openValue = null;
            target.quoteName = null;
            target.preClose = null;
            target.amplitude = null;
            target.amplitudeSH = null;
            target.total = null;
            target.tradeVolume = null;
            target.ratio = null;
            target.differ = null;
            target.average = null;
        }
    }
}

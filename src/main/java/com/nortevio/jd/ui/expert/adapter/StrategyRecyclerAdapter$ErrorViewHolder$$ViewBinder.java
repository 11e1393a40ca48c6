/*
 * Binds the one text view of an error list row to its holder field by resource id, and returns an
 * unbinder that clears it later. bind asks the finder for a required view and casts it to
 * TextView. A missing id or a different widget type therefore fails at bind time, and the error
 * names the field.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class StrategyRecyclerAdapter$ErrorViewHolder$$ViewBinder<T extends StrategyRecyclerAdapter.ErrorViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view = (View) finder.findRequiredView(source, R.id.tv_error_code_type, "field 'contentView'");
        target.contentView = (TextView) finder.castView(view, R.id.tv_error_code_type, "field 'contentView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StrategyRecyclerAdapter.ErrorViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means an earlier unbind already cleared the holder. The unbinder
            // throws instead of running twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.contentView = null;
        }
    }
}

/*
 * Wires the fragment's R.id.sq_goods view to its choose() method through Butter Knife and returns
 * an unbinder that can remove that listener again. bind must run first, because the returned
 * InnerUnbinder keeps the view so that unbind can reach it later.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class OpenGranaryFragment$$ViewBinder<T extends OpenGranaryFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws, with a message naming method 'choose', if the layout has no
        // sq_goods view, so binding never goes on with a null view.
        view = finder.findRequiredView(source, R.id.sq_goods, "method 'choose'");
        unbinder.chooseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.choose();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends OpenGranaryFragment> implements Unbinder {
        private T target;

        View chooseView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind call throws, because target is set to null after the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            chooseView.setOnClickListener(null);
        }
    }
}

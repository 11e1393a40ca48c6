/*
 * Connects a PlusMinusView to the views of its inflated layout. bind finds each required view by
 * id and casts it into the matching field. It routes clicks on the minus and plus buttons to
 * clickMinus and clickPlus through ButterKnife's debouncing click listener. The returned unbinder
 * keeps the two clickable views so it can later detach their listeners and null every bound field,
 * and it can be used only once.
 */
package com.nortevio.jd.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class PlusMinusView$$ViewBinder<T extends PlusMinusView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so each clickable view can be recorded on it as soon as it is
        // found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // lacking any of these five ids cannot be bound.
        view = finder.findRequiredView(source, R.id.bt_left_minus, "field 'mLeftMinus' and method 'clickMinus'");
        target.mLeftMinus = finder.<TextView>castView(view, R.id.bt_left_minus, "field 'mLeftMinus'");
        // Kept here so unbind can still clear the listener after the target's field has been
        // nulled.
        unbinder.leftMinusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickMinus();
            }
        });


        view = finder.findRequiredView(source, R.id.bt_right_plus, "field 'mRightPlus' and method 'clickPlus'");
        target.mRightPlus = finder.<TextView>castView(view, R.id.bt_right_plus, "field 'mRightPlus'");
        unbinder.rightPlusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.clickPlus();
            }
        });


        view = finder.findRequiredView(source, R.id.et_main, "field 'mEditText'");
        target.mEditText = finder.<EditText>castView(view, R.id.et_main, "field 'mEditText'");
        // The two divider views are stored as plain Views and get no listener, so unbinding only
        // has to null their fields.
        view = finder.findRequiredView(source, R.id.dv_l, "field 'mDvL'");
        target.mDvL = view;
        view = finder.findRequiredView(source, R.id.dv_r, "field 'mDvR'");
        target.mDvR = view;
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return its own InnerUnbinder.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PlusMinusView> implements Unbinder {
        View leftMinusView;
        View rightPlusView;
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target reference doubles as the "still bound" flag, so a second call finds null
            // and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            // Each listener is detached through the saved view before its field is cleared.
            leftMinusView.setOnClickListener(null);
            target.mLeftMinus = null;
            rightPlusView.setOnClickListener(null);
            target.mRightPlus = null;
            target.mEditText = null;
            target.mDvL = null;
            target.mDvR = null;
        }
    }
}

/*
 * Wires the ten views of a closed-position strategy row into a StrategyCloseViewHolder, and
 * returns an unbinder that releases them. Each view is fetched by id as a required view and cast
 * to its field's widget type. The row layout must therefore contain all ten ids with matching
 * widget classes. The unbinder holds the holder until unbind, clears every bound field, and then
 * drops its own reference.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class StrategyRecyclerAdapter$StrategyCloseViewHolder$$ViewBinder<T extends StrategyRecyclerAdapter.StrategyCloseViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the holder field and appears in the failure message if
        // rl_base_container is missing from the row.
        View view = (View) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
        target.baseContainerView = (RelativeLayout) finder.castView(view, R.id.rl_base_container, "field 'baseContainerView'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
        target.sendNoteView = (ImageView) finder.castView(view2, R.id.iv_send_note, "field 'sendNoteView'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
        target.iconImageView = (ImageView) finder.castView(view3, R.id.iv_icon, "field 'iconImageView'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view4, R.id.tv_name, "field 'nameView'");
        // Both tv_number and tv_close_number are bound. The adapter fills one with the bid number
        // and the other with the item id.
        View view5 = (View) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
        target.numberView = (TextView) finder.castView(view5, R.id.tv_number, "field 'numberView'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view6, R.id.tv_date, "field 'dateView'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_close_number, "field 'closeNumberView'");
        target.closeNumberView = (TextView) finder.castView(view7, R.id.tv_close_number, "field 'closeNumberView'");
        View view8 = (View) finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
        target.pointView = (TextView) finder.castView(view8, R.id.tv_point, "field 'pointView'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
        target.commentView = (TextView) finder.castView(view9, R.id.tv_comment, "field 'commentView'");
        // tv_update_date and tv_date are separate views. The adapter writes the same update time
        // into both, with different date formats.
        View view10 = (View) finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
        target.updateDateView = (TextView) finder.castView(view10, R.id.tv_update_date, "field 'updateDateView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StrategyRecyclerAdapter.StrategyCloseViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind already ran. Throwing makes a repeated call visible
            // instead of silently doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Mirrors bind field for field. Each of the ten fields assigned above is cleared, so the
         * holder no longer references the row's views.
         */
        protected void unbind(T target) {
            target.baseContainerView = null;
            target.sendNoteView = null;
            target.iconImageView = null;
            target.nameView = null;
            target.numberView = null;
            target.dateView = null;
            target.closeNumberView = null;
            target.pointView = null;
            target.commentView = null;
            target.updateDateView = null;
        }
    }
}

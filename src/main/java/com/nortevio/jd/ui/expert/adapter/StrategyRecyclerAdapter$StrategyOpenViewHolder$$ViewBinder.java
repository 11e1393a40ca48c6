/*
 * Wires the fifteen views of an open-position strategy row into a StrategyOpenViewHolder, and
 * returns an unbinder that later releases them. bind creates the unbinder first. Then, for each
 * id, it asks the finder for a required view and casts it to the field's widget type, so a missing
 * id or mismatched widget stops binding with an error naming the field. Fields assigned before
 * such a failure stay set, because nothing is rolled back. The returned unbinder clears all
 * fifteen fields once and throws on a second call.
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

public class StrategyRecyclerAdapter$StrategyOpenViewHolder$$ViewBinder<T extends StrategyRecyclerAdapter.StrategyOpenViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each lookup is independent and depends only on the id being present somewhere in the
        // source view. The order of the pairs below does not affect the result.
        View view = (View) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
        target.baseContainerView = (RelativeLayout) finder.castView(view, R.id.rl_base_container, "field 'baseContainerView'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
        target.sendNoteView = (ImageView) finder.castView(view2, R.id.iv_send_note, "field 'sendNoteView'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
        target.iconImageView = (ImageView) finder.castView(view3, R.id.iv_icon, "field 'iconImageView'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view4, R.id.tv_name, "field 'nameView'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
        target.numberView = (TextView) finder.castView(view5, R.id.tv_number, "field 'numberView'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view6, R.id.tv_date, "field 'dateView'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_trade_type, "field 'tradeTypeView'");
        target.tradeTypeView = (TextView) finder.castView(view7, R.id.tv_trade_type, "field 'tradeTypeView'");
        View view8 = (View) finder.findRequiredView(source, R.id.tv_operation, "field 'operationView'");
        target.operationView = (TextView) finder.castView(view8, R.id.tv_operation, "field 'operationView'");
        // The id is hard-coded here as well as in the holder's @BindView annotation. Renaming the
        // layout id means changing both places.
        View view9 = (View) finder.findRequiredView(source, R.id.tv_zhi_sun_point, "field 'zhiSunPointView'");
        target.zhiSunPointView = (TextView) finder.castView(view9, R.id.tv_zhi_sun_point, "field 'zhiSunPointView'");
        View view10 = (View) finder.findRequiredView(source, R.id.tv_point, "field 'pointView'");
        target.pointView = (TextView) finder.castView(view10, R.id.tv_point, "field 'pointView'");
        View view11 = (View) finder.findRequiredView(source, R.id.tv_zhi_ying_point, "field 'zhiYingPointView'");
        target.zhiYingPointView = (TextView) finder.castView(view11, R.id.tv_zhi_ying_point, "field 'zhiYingPointView'");
        View view12 = (View) finder.findRequiredView(source, R.id.tv_type_value, "field 'typeValueView'");
        target.typeValueView = (TextView) finder.castView(view12, R.id.tv_type_value, "field 'typeValueView'");
        View view13 = (View) finder.findRequiredView(source, R.id.tv_cuang_wei_point, "field 'cuangWeiPointView'");
        target.cuangWeiPointView = (TextView) finder.castView(view13, R.id.tv_cuang_wei_point, "field 'cuangWeiPointView'");
        View view14 = (View) finder.findRequiredView(source, R.id.tv_comment, "field 'commentView'");
        target.commentView = (TextView) finder.castView(view14, R.id.tv_comment, "field 'commentView'");
        // Same pattern as the date row. The adapter writes the update time here in a shorter
        // format than in dateView.
        View view15 = (View) finder.findRequiredView(source, R.id.tv_update_date, "field 'updateDateView'");
        target.updateDateView = (TextView) finder.castView(view15, R.id.tv_update_date, "field 'updateDateView'");
        return unbinder;
    }

    /**
     * Called before any lookup, so the unbinder exists even if a later findRequiredView throws. In
     * that case it is simply never returned.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StrategyRecyclerAdapter.StrategyOpenViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder already cleared its holder. A second call is
            // rejected rather than ignored.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Clears the fifteen fields bind assigned, in the same order. A field bound in bind but
         * missing here would keep its view alive after unbind.
         */
        protected void unbind(T target) {
            target.baseContainerView = null;
            target.sendNoteView = null;
            target.iconImageView = null;
            target.nameView = null;
            target.numberView = null;
            target.dateView = null;
            target.tradeTypeView = null;
            target.operationView = null;
            target.zhiSunPointView = null;
            target.pointView = null;
            target.zhiYingPointView = null;
            target.typeValueView = null;
            target.cuangWeiPointView = null;
            target.commentView = null;
            target.updateDateView = null;
        }
    }
}

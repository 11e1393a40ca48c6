/*
 * Wires the nine views of an experience-or-tactics article row into the matching holder fields,
 * and returns an unbinder that later releases them. bind creates the unbinder first. It then looks
 * up each id in the source through the finder, which fails if the id is absent, and casts the
 * result to the field's widget type. The unbinder nulls every field that bind set, and its public
 * unbind refuses to run a second time.
 */
package com.nortevio.jd.ui.expert.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class StrategyRecyclerAdapter$ExperienceAndStrategyViewHolder$$ViewBinder<T extends StrategyRecyclerAdapter.ExperienceAndStrategyViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails when the id is not in the inflated row, and the quoted field name
        // is what the failure message reports. castView then fails if the widget class differs
        // from the field type, for example a TextView where a RelativeLayout is expected.
        View view = (View) finder.findRequiredView(source, R.id.rl_base_container, "field 'baseContainerView'");
        target.baseContainerView = (RelativeLayout) finder.castView(view, R.id.rl_base_container, "field 'baseContainerView'");
        View view2 = (View) finder.findRequiredView(source, R.id.iv_send_note, "field 'sendNoteView'");
        target.sendNoteView = (ImageView) finder.castView(view2, R.id.iv_send_note, "field 'sendNoteView'");
        View view3 = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
        target.iconImageView = (ImageView) finder.castView(view3, R.id.iv_icon, "field 'iconImageView'");
        View view4 = (View) finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
        target.nameView = (TextView) finder.castView(view4, R.id.tv_name, "field 'nameView'");
        View view5 = (View) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
        target.dateView = (TextView) finder.castView(view5, R.id.tv_date, "field 'dateView'");
        View view6 = (View) finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
        target.titleView = (TextView) finder.castView(view6, R.id.tv_title, "field 'titleView'");
        View view7 = (View) finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
        target.contentView = (TextView) finder.castView(view7, R.id.tv_content, "field 'contentView'");
        View view8 = (View) finder.findRequiredView(source, R.id.ll_article_container, "field 'articleContainerView'");
        target.articleContainerView = (LinearLayout) finder.castView(view8, R.id.ll_article_container, "field 'articleContainerView'");
        View view9 = (View) finder.findRequiredView(source, R.id.tv_look_more, "field 'moreView'");
        target.moreView = (TextView) finder.castView(view9, R.id.tv_look_more, "field 'moreView'");
        return unbinder;
    }

    /**
     * Overridable, so a subclass binder can return its own InnerUnbinder subclass that clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends StrategyRecyclerAdapter.ExperienceAndStrategyViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(this.target);
            this.target = null;
        }

        /**
         * Must null the same set of fields that bind assigned. A binding added to bind but not
         * cleared here keeps that view referenced after unbind.
         */
        protected void unbind(T target) {
            target.baseContainerView = null;
            target.sendNoteView = null;
            target.iconImageView = null;
            target.nameView = null;
            target.dateView = null;
            target.titleView = null;
            target.contentView = null;
            target.articleContainerView = null;
            target.moreView = null;
        }
    }
}

/*
 * Binds the live screen's layout views into the fragment's fields, wires three click handlers, and
 * returns an unbinder that undoes both. bind finds each required view by id in the source, casts
 * it to the field's type and stores it on the target. For the clickable views it also records the
 * view on the unbinder, so the listener can be removed later. The unbinder keeps the target until
 * unbind runs once: that call nulls every field and listener, and a second call throws.
 */
package com.nortevio.jd.ui.expert;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.SuperRecyclerView;

import ru.norderix.progressswitcher.ProgressWidget;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // A missing id or a view of the wrong type fails here, and the quoted text names the
        // field, and any method, in the error.
        view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
        target.swipeRefreshLayoutEmptyView = (SwipeRefreshLayout) finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayoutEmptyView'");
        view = finder.findRequiredView(source, R.id.iv_goto_mynote, "field 'gotoMyNoteView' and method 'gotoMyNote'");
        target.gotoMyNoteView = (ImageView) finder.castView(view, R.id.iv_goto_mynote, "field 'gotoMyNoteView'");
        // This reference is kept apart from the target field because unbind clears the listener
        // through it.
        unbinder.gotoMyNoteView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before the previous
        // one has been handled, so a quick double tap calls gotoMyNote only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoMyNote(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_goto_strategy, "field 'gotoStrategyView' and method 'gotoStrategy'");
        target.gotoStrategyView = (ImageView) finder.castView(view, R.id.iv_goto_strategy, "field 'gotoStrategyView'");
        unbinder.gotoStrategyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.gotoStrategy(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_teacher_icon_container, "field 'iconContainerView'");
        target.iconContainerView = (LinearLayout) finder.castView(view, R.id.ll_teacher_icon_container, "field 'iconContainerView'");
        view = finder.findRequiredView(source, R.id.progress_widget, "field 'progressWidget'");
        target.progressWidget = (ProgressWidget) finder.castView(view, R.id.progress_widget, "field 'progressWidget'");
        view = finder.findRequiredView(source, R.id.progress_widget_icon, "field 'iconProgressWidget'");
        target.iconProgressWidget = (ProgressWidget) finder.castView(view, R.id.progress_widget_icon, "field 'iconProgressWidget'");
        view = finder.findRequiredView(source, R.id.list, "field 'superRecyclerView'");
        target.superRecyclerView = (SuperRecyclerView) finder.castView(view, R.id.list, "field 'superRecyclerView'");
        view = finder.findRequiredView(source, R.id.tv_new_point, "field 'newPointView' and method 'newPointClick'");
        target.newPointView = (TextView) finder.castView(view, R.id.tv_new_point, "field 'newPointView'");
        unbinder.newPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.newPointClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.pb_progress, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.pb_progress, "field 'progressBar'");
        return unbinder;
    }

    /**
     * Subclass binders can override this hook to return their own unbinder type while reusing bind
     * unchanged.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Carries the target and the three views that got listeners, from bind until unbind.
     */
    protected static class InnerUnbinder<T extends LiveFragment> implements Unbinder {
        private T target;
        View gotoMyNoteView;
        View gotoStrategyView;
        View newPointView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a second call fails instead
            // of touching fields that are already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            // The target is dropped only after the fields are reset, which is what arms the check
            // above for any later call.
            target = null;
        }

        /**
         * Listeners are removed through the views saved at bind time, so this still works even
         * though the matching target fields are nulled right after.
         */
        protected void unbind(T target) {
            target.swipeRefreshLayoutEmptyView = null;
            gotoMyNoteView.setOnClickListener(null);
            target.gotoMyNoteView = null;
            gotoStrategyView.setOnClickListener(null);
            target.gotoStrategyView = null;
            target.iconContainerView = null;
            target.progressWidget = null;
            target.iconProgressWidget = null;
            target.superRecyclerView = null;
            newPointView.setOnClickListener(null);
            target.newPointView = null;
            target.progressBar = null;
        }
    }
}

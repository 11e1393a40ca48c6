/*
 * Connects the four views of a quote list row to the holder's fields and returns an unbinder that
 * clears them again. bind finds each view by id in the source, casts it to the field's type and
 * stores it on the target. The returned InnerUnbinder keeps the target until unbind is called
 * once, then nulls the same four fields and drops its reference.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

/**
 * QuoteViewHolder$$ViewBinder
 */
public class QuoteEventAdapter$QuoteViewHolder$$ViewBinder<T extends QuoteEventAdapter.QuoteViewHolder>
    implements ViewBinder<T>
{

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup passes a text naming the field, which the finder uses when it reports a
        // missing view or a failed cast.
        view = finder.findRequiredView(source, R.id.iv_quote_event_image, "field 'quoteImage'");
        target.quoteImage = finder.castView(view, R.id.iv_quote_event_image, "field 'quoteImage'");
        view = finder.findRequiredView(source, R.id.tv_quote_title, "field 'quoteItemTitle'");
        target.quoteItemTitle = finder.castView(view, R.id.tv_quote_title, "field 'quoteItemTitle'");
        view = finder.findRequiredView(source, R.id.tv_quote_clock, "field 'quoteClock'");
        target.quoteClock = finder.castView(view, R.id.tv_quote_clock, "field 'quoteClock'");
        view = finder.findRequiredView(source, R.id.tv_quote_content, "field 'quoteContent'");
        target.quoteContent = finder.castView(view, R.id.tv_quote_content, "field 'quoteContent'");
        return unbinder;
    }

    /**
     * Protected so a subclass can return an unbinder that also clears fields of its own.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends QuoteEventAdapter.QuoteViewHolder>
        implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks an unbinder that has already run, so a second call fails instead
            // of passing silently.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference lets the holder be collected and arms the check above.
            target = null;
        }

        protected void unbind(T target) {
            target.quoteImage = null;
            target.quoteItemTitle = null;
            target.quoteClock = null;
            target.quoteContent = null;
        }
    }
}

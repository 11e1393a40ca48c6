/*
 * Holds the binding shared by every EventAdapter row holder: bind looks up seven common views in
 * the row view and assigns them to the holder. They are the time strip, the time and category
 * text, the date header and its container, the top bar and the bottom separator. Subclass binders
 * extend this class and override createUnbinder, so super.bind returns their own unbinder. They
 * also override the protected unbind(T) to chain the clearing of fields.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

// Generated code from Butter Knife. Do not modify!
public class EventAdapter$BaseViewHolder$$ViewBinder<T extends EventAdapter.BaseViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.event_time_ll, "field 'evenTimell'");
    target.evenTimell = finder.castView(view, R.id.event_time_ll, "field 'evenTimell'");
    view = finder.findRequiredView(source, R.id.tv_event_time, "field 'evenTimeText'");
    target.evenTimeText = finder.castView(view, R.id.tv_event_time, "field 'evenTimeText'");
    view = finder.findRequiredView(source, R.id.tv_event_type, "field 'eventTypeText'");
    target.eventTypeText = finder.castView(view, R.id.tv_event_type, "field 'eventTypeText'");
    view = finder.findRequiredView(source, R.id.top_view, "field 'topView'");
    // Fields typed as plain View take the found view directly; only fields of a narrower type go
    // through castView.
    target.topView = view;
    view = finder.findRequiredView(source, R.id.tv_event_date, "field 'eventDate'");
    target.eventDate = finder.castView(view, R.id.tv_event_date, "field 'eventDate'");
    view = finder.findRequiredView(source, R.id.include_event_date, "field 'eventDateContainer'");
    target.eventDateContainer = view;
    view = finder.findRequiredView(source, R.id.v_separator_container, "field 'bottomSeperator'");
    target.bottomSeperator = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventAdapter.BaseViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The unbinder keeps the holder only until the first unbind. A second call throws
      // IllegalStateException instead of clearing twice, and nulling target also drops the
      // reference to the holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.evenTimell = null;
      target.evenTimeText = null;
      target.eventTypeText = null;
      target.topView = null;
      target.eventDate = null;
      target.eventDateContainer = null;
      target.bottomSeperator = null;
    }
  }
}

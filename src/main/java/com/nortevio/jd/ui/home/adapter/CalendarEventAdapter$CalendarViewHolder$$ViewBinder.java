/*
 * Binds the calendar list row's views to the fields of a CalendarEventAdapter.CalendarViewHolder
 * and returns an unbinder that clears them again. bind looks up each field's view by its resource
 * id in source, casts it to the field's declared type and stores it on the target. The returned
 * InnerUnbinder holds the same target and nulls all fourteen fields on its one permitted unbind
 * call.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class CalendarEventAdapter$CalendarViewHolder$$ViewBinder<T extends CalendarEventAdapter.CalendarViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder receives
    // the target before its fields are filled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field description
    // is the text used in that failure, so the row layout must contain every id looked up below.
    view = finder.findRequiredView(source, R.id.tv_calendar_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_calendar_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_calendar_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_calendar_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.iv_calendar_flag, "field 'flag'");
    target.flag = finder.castView(view, R.id.iv_calendar_flag, "field 'flag'");
    view = finder.findRequiredView(source, R.id.tv_calendar_important, "field 'important'");
    target.important = finder.castView(view, R.id.tv_calendar_important, "field 'important'");
    view = finder.findRequiredView(source, R.id.tv_calendar_more, "field 'more'");
    target.more = finder.castView(view, R.id.tv_calendar_more, "field 'more'");
    view = finder.findRequiredView(source, R.id.tv_calendar_less, "field 'less'");
    target.less = finder.castView(view, R.id.tv_calendar_less, "field 'less'");
    view = finder.findRequiredView(source, R.id.tv_previous_value, "field 'previousValue'");
    target.previousValue = finder.castView(view, R.id.tv_previous_value, "field 'previousValue'");
    view = finder.findRequiredView(source, R.id.tv_forecast_value, "field 'forecastValue'");
    target.forecastValue = finder.castView(view, R.id.tv_forecast_value, "field 'forecastValue'");
    view = finder.findRequiredView(source, R.id.tv_actual_value, "field 'actualValue'");
    target.actualValue = finder.castView(view, R.id.tv_actual_value, "field 'actualValue'");
    // The 'comment' field is a RelativeLayout bound to the analysis container id, not a text view;
    // castView fails if the view found there is of another type.
    view = finder.findRequiredView(source, R.id.rl_analysis, "field 'comment'");
    target.comment = finder.castView(view, R.id.rl_analysis, "field 'comment'");
    view = finder.findRequiredView(source, R.id.ll_calendar_values, "field 'calendarValues'");
    target.calendarValues = finder.castView(view, R.id.ll_calendar_values, "field 'calendarValues'");
    view = finder.findRequiredView(source, R.id.iv_calendar_go, "field 'go'");
    target.go = finder.castView(view, R.id.iv_calendar_go, "field 'go'");
    // underline is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_calendar_underline, "field 'underline'");
    target.underline = view;
    view = finder.findRequiredView(source, R.id.rl_calendar_item_top, "field 'topLayout'");
    target.topLayout = finder.castView(view, R.id.rl_calendar_item_top, "field 'topLayout'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply an unbinder that clears extra fields; the base
   * version just wraps the target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the bound target until unbind; a null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends CalendarEventAdapter.CalendarViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of doing nothing, because the first call dropped the target
      // reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned, so the holder keeps no references to the row views; a
     * subclass can override it to clear more.
     */
    protected void unbind(T target) {
      target.title = null;
      target.time = null;
      target.flag = null;
      target.important = null;
      target.more = null;
      target.less = null;
      target.previousValue = null;
      target.forecastValue = null;
      target.actualValue = null;
      target.comment = null;
      target.calendarValues = null;
      target.go = null;
      target.underline = null;
      target.topLayout = null;
    }
  }
}

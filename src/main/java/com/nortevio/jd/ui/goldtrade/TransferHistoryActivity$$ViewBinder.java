/*
 * Connects TransferHistoryActivity to its layout. bind looks up six required views by resource ID,
 * casts each one into the matching field of the target, and attaches a debounced click handler to
 * the time-span region that calls showDatePickerDialog. The returned InnerUnbinder holds the
 * target and the clicked view, so unbind can later null every bound field and detach the listener.
 * It may be called only once, because a second call finds the target already cleared and throws.
 */
package com.nortevio.jd.ui.goldtrade;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.widgets.titlebar.TitleView;
import com.nortevio.superrecyclerview.SuperRecyclerView;

import ru.norderix.progressswitcher.ProgressWidget;

public class TransferHistoryActivity$$ViewBinder<T extends TransferHistoryActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a missing ID fails here, and the quoted text names the field or
    // method in that failure message.
    view = finder.findRequiredView(source, R.id.home_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.home_title, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_query_time, "field 'mQueryTime'");
    target.mQueryTime = finder.castView(view, R.id.tv_query_time, "field 'mQueryTime'");
    view = finder.findRequiredView(source, R.id.progress_widget_myorderlist, "field 'progressWidget'");
    target.progressWidget = finder.castView(view, R.id.progress_widget_myorderlist, "field 'progressWidget'");
    view = finder.findRequiredView(source, R.id.swipe_container_empty_view, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_container_empty_view, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
    target.empty_text = finder.castView(view, R.id.empty_text, "field 'empty_text'");
    view = finder.findRequiredView(source, R.id.region_time_span_select, "method 'showDatePickerDialog'");
    // No activity field holds the region view, so only the unbinder keeps it, which lets unbind
    // remove the listener later.
    unbinder.regionTimeSpanSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showDatePickerDialog();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransferHistoryActivity> implements Unbinder {
    private T target;

    View regionTimeSpanSelect;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already released, so a second unbind is rejected instead of
      // touching the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleView = null;
      target.mRecyclerView = null;
      target.mQueryTime = null;
      target.progressWidget = null;
      target.swipeRefreshLayout = null;
      target.empty_text = null;

      regionTimeSpanSelect.setOnClickListener(null);
    }
  }
}

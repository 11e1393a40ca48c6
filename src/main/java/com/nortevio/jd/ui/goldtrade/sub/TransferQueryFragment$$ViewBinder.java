/*
 * Binds TransferQueryFragment's views. bind looks up the recycler view and the history button in
 * source, stores the recycler in the fragment's mRecyclerView, and wires a debounced click on the
 * button to gotoHistory. The returned InnerUnbinder keeps the button so that unbind can later null
 * the field and drop the listener. unbind may run only once per bind.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.superrecyclerview.SuperRecyclerView;

@SuppressWarnings("ALL")
public class TransferQueryFragment$$ViewBinder<T extends TransferQueryFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.bt_goto_history, "method 'gotoHistory'");
    // The button is kept here because unbind has no other reference to it when clearing its
    // listener.
    unbinder.view2131559098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.gotoHistory();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TransferQueryFragment> implements Unbinder {
    private T target;

    View view2131559098;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulled target.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;

      view2131559098.setOnClickListener(null);
    }
  }
}

/*
 * Wires the footer's two order buttons to FooterViewHolder.gotoMyOrderList and passes in the
 * tapped view, so that one method can tell the buttons apart. Both views are kept in the
 * InnerUnbinder. The footer binds no fields, so unbind only clears the two listeners, and calling
 * it a second time throws IllegalStateException.
 */
package com.nortevio.jd.ui.goldtrade.sub;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class HoldFragment$FooterViewHolder$$ViewBinder<T extends HoldFragment.FooterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_delegate_order, "method 'gotoMyOrderList'");
    unbinder.delegateOrderView = view;
    // p0 is the clicked view, and gotoMyOrderList reads its id to pick the order page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoMyOrderList(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_dealing_order, "method 'gotoMyOrderList'");
    unbinder.dealingOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.gotoMyOrderList(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HoldFragment.FooterViewHolder> implements Unbinder {
    private T target;

    View delegateOrderView;

    View dealingOrderView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A null target means unbind has already run once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      delegateOrderView.setOnClickListener(null);
      dealingOrderView.setOnClickListener(null);
    }
  }
}

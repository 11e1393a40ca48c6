/*
 * Attaches a GoldTradeOpenDialog to its inflated layout. bind resolves three text views and the
 * direction image into the dialog's fields, and sends clicks on the cancel and confirm views to
 * onCancel and onConfirm. The InnerUnbinder it returns keeps both clickable views so that unbind
 * can null the fields and remove the listeners. It refuses a second unbind call.
 */
package com.nortevio.jd.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class GoldTradeOpenDialog$$ViewBinder<T extends GoldTradeOpenDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Made before the lookups so that each clickable view is stored on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.tv_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.tv_number, "field 'numberView'");
    target.numberView = finder.castView(view, R.id.tv_number, "field 'numberView'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.tv_price, "field 'priceView'");
    view = finder.findRequiredView(source, R.id.iv_direction, "field 'directionView'");
    target.directionView = finder.castView(view, R.id.iv_direction, "field 'directionView'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onConfirm'");
    unbinder.confirmView = view;
    // Debounced, so a rapid double tap on confirm calls onConfirm only once, on top of the
    // dialog's own mConnecting guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    return unbinder;
  }

  /**
   * Subclass hook for supplying a different InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoldTradeOpenDialog> implements Unbinder {
    private T target;

    View cancelView;
    View confirmView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target drops the unbinder's hold on the dialog and arms the guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.nameView = null;
      target.numberView = null;
      target.priceView = null;
      target.directionView = null;
      cancelView.setOnClickListener(null);
      confirmView.setOnClickListener(null);
    }
  }
}

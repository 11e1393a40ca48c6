/*
 * Binds the quote row's name, price, range and checkbox views to a CategoryListAdapter.ViewHolder
 * by resource id and returns an unbinder that clears those four fields. Each lookup fails if the
 * id is missing from source or the view has the wrong type, and the unbinder may be used only
 * once.
 */
package com.nortevio.jd.ui.home.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class CategoryListAdapter$ViewHolder$$ViewBinder<T extends CategoryListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_quote_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_quote_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_quote_price, "field 'price'");
    target.price = finder.castView(view, R.id.tv_quote_price, "field 'price'");
    view = finder.findRequiredView(source, R.id.tv_quote_range, "field 'range'");
    target.range = finder.castView(view, R.id.tv_quote_range, "field 'range'");
    view = finder.findRequiredView(source, R.id.cb_quote, "field 'check'");
    target.check = finder.castView(view, R.id.cb_quote, "field 'check'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can return an unbinder that clears more fields than the four
   * set here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CategoryListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws because the first call already dropped the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.price = null;
      target.range = null;
      target.check = null;
    }
  }
}

/*
 * Binds views for GlobalQuotePriceView in the Butter Knife generated style. bind looks up five
 * required views in source by id, casts each and stores it in the target's package-private fields.
 * It returns an unbinder that later nulls the same fields. The unbinder can be used once: a second
 * unbind() throws.
 */
package com.nortevio.jd.ui.expert.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class GlobalQuotePriceView$$ViewBinder<T extends GlobalQuotePriceView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the returned unbinder holds the same target whose fields are filled below.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The description string names the field in the error Butter Knife reports when the id is
    // missing or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_quote_category_name, "field 'quoteNameView'");
    target.quoteNameView = finder.castView(view, R.id.tv_quote_category_name, "field 'quoteNameView'");
    view = finder.findRequiredView(source, R.id.tv_quote_category_point, "field 'quotePointView'");
    target.quotePointView = finder.castView(view, R.id.tv_quote_category_point, "field 'quotePointView'");
    view = finder.findRequiredView(source, R.id.tv_quote_category_increment, "field 'quoteIncrementView'");
    target.quoteIncrementView = finder.castView(view, R.id.tv_quote_category_increment, "field 'quoteIncrementView'");
    view = finder.findRequiredView(source, R.id.tv_quote_category_percent, "field 'quotePercentView'");
    target.quotePercentView = finder.castView(view, R.id.tv_quote_category_percent, "field 'quotePercentView'");
    view = finder.findRequiredView(source, R.id.ll_quote_container, "field 'quoteContainerView'");
    target.quoteContainerView = finder.castView(view, R.id.ll_quote_container, "field 'quoteContainerView'");
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can return an unbinder subclass that also clears its own extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GlobalQuotePriceView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, which makes unbind single-use.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference lets the view be collected and lets a repeat call be detected.
      target = null;
    }

    protected void unbind(T target) {
      // Clears exactly the five fields assigned in bind.
      target.quoteNameView = null;
      target.quotePointView = null;
      target.quoteIncrementView = null;
      target.quotePercentView = null;
      target.quoteContainerView = null;
    }
  }
}

/*
 * Binds the views of one price item to a QuotePriceViewHolder and later clears them. bind finds
 * each of seven views by resource id through the Finder, casts it to its field's type, and stores
 * it on the target. It then returns an unbinder holding that target. unbind nulls the same seven
 * fields. Calls must run bind first and then unbind, and unbind works only once.
 */
package com.nortevio.jd.ui.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class QuotesPriceFragment$QuotePriceViewHolder$$ViewBinder<T extends QuotesPriceFragment.QuotePriceViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from the item layout; the text names the field
    // so the failure message shows which binding broke.
    view = finder.findRequiredView(source, R.id.ll_price_container, "field 'priceContainer'");
    target.priceContainer = finder.castView(view, R.id.ll_price_container, "field 'priceContainer'");
    view = finder.findRequiredView(source, R.id.tv_category_name, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.tv_category_name, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.tv_category_price, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.tv_category_price, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.tv_category_price_float, "field 'priceFloatText'");
    target.priceFloatText = finder.castView(view, R.id.tv_category_price_float, "field 'priceFloatText'");
    view = finder.findRequiredView(source, R.id.tv_category_price_float_percent, "field 'priceFloatPercentText'");
    target.priceFloatPercentText = finder.castView(view, R.id.tv_category_price_float_percent, "field 'priceFloatPercentText'");
    view = finder.findRequiredView(source, R.id.v_add_custom_quote, "field 'addQuoteButton'");
    // addQuoteButton is declared as a plain View, so it is stored without a cast.
    target.addQuoteButton = view;
    view = finder.findRequiredView(source, R.id.quote_price_section, "field 'section'");
    target.section = finder.castView(view, R.id.quote_price_section, "field 'section'");
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can return an unbinder that also clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends QuotesPriceFragment.QuotePriceViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the holder and arms the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.priceContainer = null;
      target.nameText = null;
      target.priceText = null;
      target.priceFloatText = null;
      target.priceFloatPercentText = null;
      target.addQuoteButton = null;
      target.section = null;
    }
  }
}

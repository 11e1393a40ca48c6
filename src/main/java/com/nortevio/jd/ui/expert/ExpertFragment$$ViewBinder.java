/*
 * Looks up each required view by id in the inflated layout, casts it into the matching
 * ExpertFragment field, and hooks click listeners on the two tab buttons and the quote price view
 * that forward to onTabClick and onGotoQuoteDetail. bind fills the fields in one pass and returns
 * an unbinder that keeps its own references to the three clickable views. Calling unbind later
 * detaches those listeners and nulls every bound field. The unbinder works only once.
 */
package com.nortevio.jd.ui.expert;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;
import com.nortevio.jd.ui.expert.view.ExpertLinearLayout;
import com.nortevio.jd.ui.expert.view.GlobalQuotePriceView;

public class ExpertFragment$$ViewBinder<T extends ExpertFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView fails with an exception rather than returning null, and the
    // description string appears only in that error message.
    view = finder.findRequiredView(source, R.id.ll_expert_container, "field 'expertLinearLayout'");
    target.expertLinearLayout = finder.castView(view, R.id.ll_expert_container, "field 'expertLinearLayout'");
    view = finder.findRequiredView(source, R.id.rl_top_tab_container, "field 'topTabContainerView'");
    target.topTabContainerView = finder.castView(view, R.id.rl_top_tab_container, "field 'topTabContainerView'");
    view = finder.findRequiredView(source, R.id.rb_export_live, "field 'exportLiveButton' and method 'onTabClick'");
    target.exportLiveButton = finder.castView(view, R.id.rb_export_live, "field 'exportLiveButton'");
    // The raw view is kept on the unbinder because unbind nulls the fragment field and still needs
    // the view to remove its click listener.
    unbinder.exportLiveButtonView = view;
    // Both radio buttons get a listener that calls the same onTabClick, which tells the tabs apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_investment_hall, "field 'investmentHallButton' and method 'onTabClick'");
    target.investmentHallButton = finder.castView(view, R.id.rb_investment_hall, "field 'investmentHallButton'");
    unbinder.investmentHallButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTabClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.global_quote_price_view, "field 'globalQuotePriceView' and method 'onGotoQuoteDetail'");
    target.globalQuotePriceView = finder.castView(view, R.id.global_quote_price_view, "field 'globalQuotePriceView'");
    unbinder.globalQuotePriceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGotoQuoteDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_action_container, "field 'rightActionContainer'");
    target.rightActionContainer = finder.castView(view, R.id.right_action_container, "field 'rightActionContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clicked views from one bind call, so teardown can undo exactly
   * what bind attached.
   */
  protected static class InnerUnbinder<T extends ExpertFragment> implements Unbinder {
    private T target;

    View exportLiveButtonView;

    View investmentHallButtonView;

    View globalQuotePriceClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of touching views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is cleared only after the overridable unbind(T) finishes, which is what makes
      // the guard above work.
      target = null;
    }

    protected void unbind(T target) {
      target.expertLinearLayout = null;
      target.topTabContainerView = null;
      exportLiveButtonView.setOnClickListener(null);
      target.exportLiveButton = null;
      investmentHallButtonView.setOnClickListener(null);
      target.investmentHallButton = null;
      globalQuotePriceClickView.setOnClickListener(null);
      target.globalQuotePriceView = null;
      target.rightActionContainer = null;
    }
  }
}

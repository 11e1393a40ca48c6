/*
 * Wires QuoteDetailFragment's views to its fields and click handlers when bind is called, and
 * undoes that wiring through the returned unbinder. bind looks up the required tab container and
 * assigns it to the fragment. Then, for each of six optional buttons that exists in the inflated
 * layout, it stores the view in the unbinder and attaches a debouncing click listener that calls
 * the matching fragment method. InnerUnbinder keeps those view references so that unbind can clear
 * the fragment field and detach each listener that was set; it can be used only once.
 */
package com.nortevio.jd.ui.quote;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.nortevio.jd.R;

public class QuoteDetailFragment$$ViewBinder<T extends QuoteDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the container is missing, so each layout used by the fragment must
    // contain line_type_tab_container; the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.line_type_tab_container, "field 'lineTypeTabContainer'");
    target.lineTypeTabContainer = finder.castView(view, R.id.line_type_tab_container, "field 'lineTypeTabContainer'");
    // Optional lookups return null when a layout omits the button; the button is then skipped,
    // with no listener and no stored reference.
    view = finder.findOptionalView(source, R.id.btn_change_to_portrait, null);
    if (view != null) {
      unbinder.btnChangeToPortrait = view;
      // The debouncing listener drops further clicks until the current one has been handled, so a
      // fast double tap calls changeToPortrait once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeToPortrait();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.iv_to_landscape, null);
    if (view != null) {
      unbinder.ivToLandscape = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeToLandscape();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_create_up_bid, null);
    if (view != null) {
      unbinder.btnCreateUpBid = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateUpBidClicked();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_create_down_bid, null);
    if (view != null) {
      unbinder.btnCreateDownBid = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCreateDownBidClicked();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_held_bids, null);
    if (view != null) {
      unbinder.btnHeldBids = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onHeldBidsClicked();
        }
      });
    }
    view = finder.findOptionalView(source, R.id.btn_price_bids, null);
    if (view != null) {
      unbinder.btnPriceBids = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPriceBidsClicked();
        }
      });
    }
    return unbinder;
  }

  /**
   * Lets a subclass of this binder supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds only the optional buttons that bind found; a null field means that button was absent
   * from the layout.
   */
  protected static class InnerUnbinder<T extends QuoteDetailFragment> implements Unbinder {
    private T target;

    View btnChangeToPortrait;

    View ivToLandscape;

    View btnCreateUpBid;

    View btnCreateDownBid;

    View btnHeldBids;

    View btnPriceBids;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as a used flag: it is null after the first unbind, so a second call throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only views that bind actually found are touched; clearing their listeners drops the
     * references they held back to the fragment.
     */
    protected void unbind(T target) {
      target.lineTypeTabContainer = null;

      if (btnChangeToPortrait != null) {
        btnChangeToPortrait.setOnClickListener(null);
      }
      if (ivToLandscape != null) {
        ivToLandscape.setOnClickListener(null);
      }
      if (btnCreateUpBid != null) {
        btnCreateUpBid.setOnClickListener(null);
      }
      if (btnCreateDownBid != null) {
        btnCreateDownBid.setOnClickListener(null);
      }
      if (btnHeldBids != null) {
        btnHeldBids.setOnClickListener(null);
      }
      if (btnPriceBids != null) {
        btnPriceBids.setOnClickListener(null);
      }
    }
  }
}

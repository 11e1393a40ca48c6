/*
 * Creates QuotesPriceFragment instances with pagePosition stored in their argument Bundle under
 * the key "pagePosition", and reads it back into the fragment field. The static factory and both
 * build methods attach the same Bundle. injectArguments is the reverse step and needs the
 * arguments to have been set through this builder.
 */
package com.nortevio.jd.ui.home;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class QuotesPriceFragmentBuilder {
  private final Bundle mArguments;

  public  QuotesPriceFragmentBuilder(int pagePosition) {
    mArguments = new Bundle();
    mArguments.putInt("pagePosition", pagePosition);
  }

  @NonNull
  public static QuotesPriceFragment newQuotesPriceFragment(int pagePosition) {
    return new QuotesPriceFragmentBuilder(pagePosition).build();
  }

  public static final void injectArguments(@NonNull QuotesPriceFragment fragment) {
    Bundle args = fragment.getArguments();
    // Fails fast when the fragment was made without arguments or without the pagePosition key.
    if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    if (!args.containsKey("pagePosition")) throw new IllegalStateException("required argument pagePosition is not set");
    fragment.pagePosition = args.getInt("pagePosition");
  }

  @NonNull
  public QuotesPriceFragment build() {
    QuotesPriceFragment fragment = new QuotesPriceFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends QuotesPriceFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}

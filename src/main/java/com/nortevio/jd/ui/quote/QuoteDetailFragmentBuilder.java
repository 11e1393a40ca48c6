/*
 * Creates QuoteDetailFragment instances with their arguments packed in a Bundle, and reads those
 * arguments back into the fragment's fields. The constructor stores the required category, quote
 * and lineType add optional entries, and build hands the same bundle to a new or supplied
 * fragment. injectArguments is the reverse step: it copies optional entries only when they are
 * present and throws if the bundle or the category is missing.
 */
package com.nortevio.jd.ui.quote;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.Quote;

public final class QuoteDetailFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  public QuoteDetailFragmentBuilder(@NonNull Category category) {
    mArguments.putParcelable("category", category);
  }

  @NonNull
  public static QuoteDetailFragment newQuoteDetailFragment(@NonNull Category category) {
    return new QuoteDetailFragmentBuilder(category).build();
  }

  public QuoteDetailFragmentBuilder lineType(@NonNull String lineType) {
    mArguments.putString("lineType", lineType);

    return this;
  }

  public QuoteDetailFragmentBuilder quote(@NonNull Quote quote) {
    mArguments.putParcelable("quote", quote);

    return this;
  }

  /**
   * The keys must match those written above. A missing quote or lineType leaves that field
   * unchanged, while a missing category or bundle throws IllegalStateException.
   */
  public static final void injectArguments(@NonNull QuoteDetailFragment fragment) {
    Bundle args = fragment.getArguments();

    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (args != null && args.containsKey("quote")) {
      fragment.quote = (com.nortevio.quotation.Quote) args.getParcelable("quote");
    }
    if (args != null && args.containsKey("lineType")) {
      fragment.lineType = (java.lang.String) args.getString("lineType");
    }
    if (!args.containsKey("category")) {
      throw new IllegalStateException("required argument category is not set");
    }
    fragment.category = (com.nortevio.quotation.Category) args.getParcelable("category");
  }

  @NonNull
  public QuoteDetailFragment build() {
    QuoteDetailFragment fragment = new QuoteDetailFragment();
    fragment.setArguments(mArguments);

    return fragment;
  }

  /**
   * Lets a subclass of the fragment receive the arguments; calling a build method twice passes the
   * same Bundle object to both fragments.
   */
  @NonNull
  public <F extends QuoteDetailFragment> F build(@NonNull F f) {
    f.setArguments(mArguments);

    return f;
  }
}

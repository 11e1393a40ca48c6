/*
 * Creates WarningSettingFragment instances with their required category and quoteDetail, and reads
 * those values back into the fragment. The constructor puts both Parcelables into one Bundle under
 * the keys "category" and "quoteDetail", and build attaches that Bundle as the fragment's
 * arguments. injectArguments later copies each key into the matching field. It throws
 * IllegalStateException when the arguments or either key are missing.
 */
package com.nortevio.jd.ui.warning;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nortevio.jd.ui.quote.QuoteDetail;
import com.nortevio.quotation.Category;

public final class WarningSettingFragmentBuilder {
  private final Bundle mArguments = new Bundle();

  /**
   * @param category (required) 
   * @param quoteDetail (required) 
   */
  public  WarningSettingFragmentBuilder(@NonNull Category category, @NonNull QuoteDetail quoteDetail) {
    mArguments.putParcelable("category", category);
    mArguments.putParcelable("quoteDetail", quoteDetail);
  }

  /**
   * @param category (required) 
   * @param quoteDetail (required) 
   */
  @NonNull
  public static WarningSettingFragment newWarningSettingFragment(@NonNull Category category, @NonNull QuoteDetail quoteDetail) {
    return new WarningSettingFragmentBuilder(category, quoteDetail).build();
  }

  /**
   * Injects the arguments of WarningSettingFragment,
   * which have been previously set with {@link WarningSettingFragmentBuilder} to the fields.
   *
   * @param target The {@link WarningSettingFragment} where to inject the arguments.
   */
  public static final void injectArguments(@NonNull WarningSettingFragment target) {
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("quoteDetail")) {
      throw new IllegalStateException("required argument quoteDetail is not set");
    }
    target.quoteDetail = (QuoteDetail) args.getParcelable("quoteDetail");
    if (!args.containsKey("category")) {
      throw new IllegalStateException("required argument category is not set");
    }
    target.category = (Category) args.getParcelable("category");
  }

  @NonNull
  public WarningSettingFragment build() {
    WarningSettingFragment fragment = new WarningSettingFragment();
    // Every build call passes this same Bundle object, so fragments built from one builder share
    // their arguments.
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends WarningSettingFragment> F build(@NonNull F fragment) {
    fragment.setArguments(mArguments);
    return fragment;
  }
}

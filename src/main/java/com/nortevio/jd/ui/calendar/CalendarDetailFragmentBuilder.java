package com.nortevio.jd.ui.calendar;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nortevio.data.FinanceCalendar;

/**
 * DON'T EDIT THIS CLASS! IT'S GENERATED
 */
public final class CalendarDetailFragmentBuilder {
  private final Bundle mArguments;

  public CalendarDetailFragmentBuilder(@NonNull FinanceCalendar calendar) {
    mArguments = new Bundle();
    // The key "calendar" must match the @Arg field name, because injectArguments reads the same
    // key.
    mArguments.putParcelable("calendar", calendar);
  }

  /**
   * Creates a basic set of arguments for the fragment CalendarDetailFragment
   */
  @NonNull
  public static CalendarDetailFragment newCalendarDetailFragment(
      @NonNull FinanceCalendar calendar) {
    return new CalendarDetailFragmentBuilder(calendar).build();
  }

  /**
   * Injects the arguments as fields into the given target
   * @param target The fragment in which the arguments should be injected in
   */
  public static final void injectArguments(@NonNull CalendarDetailFragment target) {
    // Throws if the fragment has no arguments or lacks the key. A key that is present with a null
    // value still injects null.
    Bundle args = target.getArguments();
    if (args == null) {
      throw new IllegalStateException("No arguments set. Have you setup this Fragment"
              + " with the corresponding FragmentArgs Builder? ");
    }
    if (!args.containsKey("calendar")) {
      throw new IllegalStateException("required argument calendar is not set");
    }
    target.calendar = (com.nortevio.data.FinanceCalendar) args.getParcelable("calendar");
  }

  @NonNull
  public CalendarDetailFragment build() {
    CalendarDetailFragment fragment = new CalendarDetailFragment();
    fragment.setArguments(mArguments);
    return fragment;
  }

  @NonNull
  public <F extends CalendarDetailFragment> F build(@NonNull F fragment) {
    // Every fragment built from one builder receives the same Bundle instance.
    fragment.setArguments(mArguments);
    return fragment;
  }
}

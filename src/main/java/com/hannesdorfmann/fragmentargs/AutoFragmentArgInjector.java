package com.hannesdorfmann.fragmentargs;

/**
 * Routes argument injection to a fragment's builder class by comparing the target's class name
 * with four known fragments. The first match casts the target and injects it; any other class
 * returns untouched.
 */
public final class AutoFragmentArgInjector implements FragmentArgsInjector {

  @Override
  public void inject(Object target) {

    // target must not be null, since getClass would throw. Matching is on the exact runtime class,
    // so a subclass of a listed fragment is not injected.
    Class<?> targetClass = target.getClass();
    // getCanonicalName is compared with getName. The two agree for top-level classes but differ
    // for nested ones, which use '$' in getName.
    String targetName = targetClass.getCanonicalName();

    if ( com.nortevio.jd.ui.calendar.CalendarDetailFragment.class.getName().equals(targetName) ) {
      com.nortevio.jd.ui.calendar.CalendarDetailFragmentBuilder.injectArguments( ( com.nortevio.jd.ui.calendar.CalendarDetailFragment ) target);
      return;
    }

    if ( com.nortevio.jd.ui.home.QuotesPriceFragment.class.getName().equals(targetName) ) {
      com.nortevio.jd.ui.home.QuotesPriceFragmentBuilder.injectArguments( ( com.nortevio.jd.ui.home.QuotesPriceFragment ) target);
      return;
    }

    if ( com.nortevio.jd.ui.quote.QuoteDetailFragment.class.getName().equals(targetName) ) {
      com.nortevio.jd.ui.quote.QuoteDetailFragmentBuilder.injectArguments( ( com.nortevio.jd.ui.quote.QuoteDetailFragment ) target);
      return;
    }

    if ( com.nortevio.jd.ui.warning.WarningSettingFragment.class.getName().equals(targetName) ) {
      com.nortevio.jd.ui.warning.WarningSettingFragmentBuilder.injectArguments( ( com.nortevio.jd.ui.warning.WarningSettingFragment ) target);
      return;
    }

  }
}

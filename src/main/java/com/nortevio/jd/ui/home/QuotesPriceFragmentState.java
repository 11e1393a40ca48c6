/*
 * Saves and restores only the chart-closed flag across fragment recreation; with no saved Bundle,
 * restore leaves the field at its default.
 */
package com.nortevio.jd.ui.home;

import android.os.Bundle;

final class QuotesPriceFragmentState {
  private QuotesPriceFragmentState() {
  }

  static void saveInstanceState(QuotesPriceFragment source, Bundle outState) {
    outState.putBoolean("isBottomViewPagerScrolledOverChartView", source.isBottomViewPagerScrolledOverChartView);
  }

  static void restoreInstanceState(QuotesPriceFragment target, Bundle savedInstanceState) {
    if (savedInstanceState == null) return;
    target.isBottomViewPagerScrolledOverChartView = savedInstanceState.getBoolean("isBottomViewPagerScrolledOverChartView");
  }
}

/*
 * View callbacks for showing a hold list, asset information, a refreshing state and load errors.
 */
package com.nortevio.jd.ui.goldtrade.presenter.view;

public interface HoldView {

    void showHoldList();

    void onLoadDataError(Throwable throwable);

    void showAssetInformation();

    void showRefreshing();
}

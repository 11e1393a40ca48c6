/*
 * Presenter class with no fields or methods.
 */
package com.nortevio.jd.ui.goldtrade.presenter;

public class  HoldPresenter {
}

/*
 * View callbacks that receive revocable delegate items to display, a goods code and category to
 * select, load errors, and loading or refreshing states.
 */
package com.nortevio.jd.ui.goldtrade.presenter.view;

import com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel;
import com.nortevio.quotation.Category;
import com.nortevio.trade.model.enmu.GoodsCode;

import java.util.List;

public interface OpenGranaryView {

    /**
     * 显示当前委托
     */
    void showDelegateList(List<RevocableDelegateItemViewModel> data);

    /**
     * 修改选中商品
     */
    void changeGoodsSelection(GoodsCode goodsCode, Category goodsCategory);

    void onLoadDataError(Throwable e);

    void showLoadingOrHide(boolean isShow);

    void showRefreshing();
}

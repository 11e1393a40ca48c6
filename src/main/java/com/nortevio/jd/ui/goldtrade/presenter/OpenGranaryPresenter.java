/*
 * Drives the screen for opening a gold trade position: it keeps the selected goods code and its
 * matching quote category, sends a confirmed delegate order, and reloads the list of orders that
 * can still be revoked. The goods codes and categories are paired by index, so a page position
 * picks one of each. On a successful order it posts asset and hold-list events on RxBus and starts
 * a new list query. The query writes its result into the shared mDelegateList before the view is
 * told. onDestoryView stops any pending query and releases the view model.
 */
package com.nortevio.jd.ui.goldtrade.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.nortevio.jd.R;
import com.nortevio.jd.ui.dialog.GoldTradeOpenDialog;
import com.nortevio.jd.ui.dialog.OnTradeDialogClickListener;
import com.nortevio.jd.ui.goldtrade.events.AssetMoneyChangeEvent;
import com.nortevio.jd.ui.goldtrade.events.RefreshHoldListEvent;
import com.nortevio.jd.ui.goldtrade.model.OpenGranaryViewModel;
import com.nortevio.jd.ui.goldtrade.model.RevocableDelegateItemViewModel;
import com.nortevio.jd.ui.goldtrade.presenter.view.OpenGranaryView;
import com.nortevio.jd.ui.goldtrade.utils.GoldTradeCallBack;
import com.nortevio.jd.ui.goldtrade.utils.JDCategoriesGetterUtil;
import com.nortevio.jd.ui.goldtrade.utils.RxTradeApi;
import com.nortevio.jd.ui.quote.QuoteDetailActivity;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuotePlusMinusView;
import com.nortevio.quotation.Category;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;
import com.nortevio.tracker.LogData;
import com.nortevio.tracker.Tracker;
import com.nortevio.trade.TradeApi;
import com.nortevio.trade.model.ErrorCode;
import com.nortevio.trade.model.Result;
import com.nortevio.trade.model.enmu.ExchangeType;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.DelegateOrderResult;
import com.nortevio.trade.model.send.DelegateOrder;
import com.nortevio.trade.model.send.HistoryDelegateDetail;
import com.nortevio.trade.model.send.TodayDelegateDetail;
import com.nortevio.widgets.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

public class OpenGranaryPresenter {

    private OpenGranaryViewModel mOpenViewModel;
    /**
     * Held weakly so the presenter does not keep the Activity alive; every method that needs a
     * Context returns early if the Activity is gone.
     */
    private WeakReference<Activity> mContext;
    private OpenGranaryView mOpenGranaryView;
    private Category mCategory;
    private List<RevocableDelegateItemViewModel> mDelegateList;
    /**
     * Index-aligned with mCategories: onGoodsPageSelected reads both with the same position, so
     * the two must have matching order and length.
     */
    private GoodsCode[] mGoodsCodes;
    private GoodsCode mSelection;
    List<Category> mCategories;
    /**
     * The single list query in flight, replaced on each refresh and cancelled in onDestoryView.
     */
    private Subscription mSubscription;

    /**
     * Starts on the first goods code and first category, so both GoodsCode.values() and the
     * default category list must be non-empty or the constructor throws.
     */
    public OpenGranaryPresenter(OpenGranaryView openGranaryView, Activity context) {
        mOpenGranaryView = openGranaryView;
        mContext = new WeakReference<>(context);
        mGoodsCodes = GoodsCode.values();
        mCategories = JDCategoriesGetterUtil.getDefaultJDCategories(context);
        mDelegateList = new ArrayList<>();
        mSelection = mGoodsCodes[0];
        mOpenViewModel = new OpenGranaryViewModel(mSelection);
        mCategory = mCategories.get(0);
    }

    public OpenGranaryViewModel getOpenViewModel() {
        return mOpenViewModel;
    }

    public List<RevocableDelegateItemViewModel> getDelegateList() {
        return mDelegateList;
    }

    /**
     * Returns null for an index past the end instead of throwing; a negative index still throws.
     */
    public GoodsCode getGoodsCodeAtIndex(int index) {
        return mGoodsCodes.length <= index ? null : mGoodsCodes[index];
    }

    /**
     * Returns null when the list is null or too short, e.g. index 3 on a three-item list.
     */
    public Category getCategoryAtIndex(int index) {
        return mCategories != null && mCategories.size() > index ?
                        mCategories.get(index): null;
    }

    public Category getSelectedCategory() {
        return mCategory;
    }

    /**
     * Reloads today's delegate orders and keeps only those whose sta is 1 or 7, then shows them in
     * the view or reports the failure.
     */
    public void queryRevocableDelegateList() {
        if(mContext.get() == null)
            return;
        Context context = mContext.get();
        HistoryDelegateDetail hdd = new HistoryDelegateDetail();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.add(Calendar.MONTH, -1);
        hdd.startTime = calendar.getTime().getTime();
        hdd.endTime = new Date().getTime();
        hdd.paginalNum = 500;
        hdd.currPage = 1;
        TodayDelegateDetail tdd = new TodayDelegateDetail();
        tdd.paginalNum = 500;
        tdd.currPage = 1;
        String[] seF = new String[]{"seF"};
        LogUtils.i("---- Refresh --- >>>>>>>>");
        // Cancels the previous query so an older response cannot overwrite mDelegateList after a
        // newer one.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        // Each returned batch is filtered by sta and wrapped in view models. Because of the
        // timeout, a response slower than 10 seconds ends the stream with an error.
        Observable<List<RevocableDelegateItemViewModel>> observable =
                RxTradeApi.todayDelegateOrder(tdd, seF, context)
                        .map(o -> Stream.of(o)
                                .filter(item -> item.sta == 1 || item.sta == 7)
                                .map(item -> new RevocableDelegateItemViewModel(item)).collect(Collectors.toList()))
                        .doOnNext((list) -> {
                            // Clears and refills the same list object, so any reference already
                            // taken from getDelegateList sees the new contents.
                            mDelegateList.clear();
                            mDelegateList.addAll(list);
                        })
                        .timeout(10, TimeUnit.SECONDS);
        // Results go to showDelegateList and errors, including the timeout, go to onLoadDataError.
        // No scheduler is set here.
        mSubscription = observable.subscribe(o -> mOpenGranaryView.showDelegateList(o), o -> mOpenGranaryView.onLoadDataError(o));
    }

    /**
     * No bounds check: position must be valid for both mGoodsCodes and mCategories.
     */
    public void onGoodsPageSelected(int position) {
        mSelection = mGoodsCodes[position];
        mCategory = mCategories.get(position);
        mOpenGranaryView.changeGoodsSelection(mSelection, mCategory);
    }

    public void onChartFragmentClicked() {
        Activity context = mContext.get();
        if (mCategories == null || context == null) {
            return;
        }
        Intent intent = new Intent(context, QuoteDetailActivity.class);
        // Passes the selected category's id so the quote detail screen opens on the same product.
        intent.putExtra("category_id", mCategory.id);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.right_to_left_enter, R.anim.left_to_right_exit);
        Tracker.getInstance(context).addLog(
                new LogData.Builder(context).event("favourite_click").append("product", mCategory.name));
    }

    /**
     * Shows a confirmation dialog with the current price and quantity. The order is only built
     * when confirm is pressed, and price and quantity are read again at that moment.
     */
    public void makeDelegation(final ExchangeType type, final QuotePlusMinusView mSellPrice, final PlusMinusView mSellNum) {
        if (mContext.get() == null || mSelection == null)
            return;

        final Context context = mContext.get();
        final GoldTradeOpenDialog goldTradeDialog = new GoldTradeOpenDialog(context);
        goldTradeDialog.goodName(mSelection.toString())
                .priceAndQty(mSellPrice.getValue(), (int) mSellNum.getValue())
                .exchangeType(type)
                .onClickListener(new OnTradeDialogClickListener() {
                    @Override
                    public void onConfirmClick(Dialog dialog) {
                        DelegateOrder delegateOrder = new DelegateOrder();
                        // mSelection is read at confirm time. The int casts drop any fraction, so
                        // a quantity value of 2.9 is sent as 2.
                        delegateOrder.ID = mSelection.code();
                        delegateOrder.price = mSellPrice.getValue();
                        delegateOrder.qty = (int) mSellNum.getValue();
                        delegateOrder.exchType = type.code();
                        TradeApi.delegateOrder(delegateOrder, new GoldTradeCallBack<Result<DelegateOrderResult>>(context) {
                            @Override
                            public void onSuccess(Result<DelegateOrderResult> result) {
                                // Called on both success and error so the dialog leaves its
                                // in-progress state either way.
                                goldTradeDialog.setConnectFinish();
                                // A ret of 0 means the order was accepted. On any other value the
                                // dialog stays open and shows the server message.
                                if (result.ret == 0) {
                                    ToastUtil.showToast(context, "下单成功!");
                                    RxBus.getInstance().send(new AssetMoneyChangeEvent());
                                    //delay event to refresh hold fragment data
                                    RxBus.getInstance().sendAfter(new RefreshHoldListEvent(), 1000);
                                    mOpenGranaryView.showRefreshing();
                                    // Reloads the revocable list so the new order appears. The
                                    // dialog is then closed.
                                    queryRevocableDelegateList();
                                    goldTradeDialog.dismiss();
                                } else {
                                    ToastUtil.showToast(context, result.msg);
                                }
                            }

                            @Override
                            public void onError(ErrorCode errorCode) {
                                goldTradeDialog.setConnectFinish();
                                // Runs the base callback's error handling first, then shows the
                                // error code in a short toast.
                                super.onError(errorCode);
                                Toast.makeText(context, "委托报单失败: " + errorCode.toString(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).show();
    }

    /**
     * Checks the price first, then the quantity. The first failure shows a toast and returns
     * false, so a zero or negative quantity is rejected only after the price passes.
     * makeDelegation does not call this check itself.
     */
    public boolean isInputLegal(final QuotePlusMinusView mSellPrice, final PlusMinusView mSellNum) {
        // 价格的合法性
        if (!mSellPrice.checkLegal()) {
            ToastUtil.showToast(mContext.get(), "委托价格不在涨跌停板范围内请检查!");
            return false;
        }
        if (mSellNum.getValue() <= 0) {
            ToastUtil.showToast(mContext.get(), "委托手数不能为0!");
            return false;
        }
        return true;
    }

    public void onDestoryView() {
        // Stops the pending list query so its callbacks no longer reach a destroyed view.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mOpenViewModel.release();
    }



}

/*
 * Holds the state of an order-opening screen for data binding: the selected goods code, its price
 * limits, the usable money and the most lots that can be opened. Limits come from
 * QuoteStorageUtils when the selection changes, or from a matching QuoteStorage bus event while
 * either limit is still zero. The price typed into a QuotePlusMinusView, wired up by
 * doubleBindPMV, combines with canUseMoney in updateMaxCanOpen, whose result feeds the mp_max_open
 * adapter. Call release to end the bus subscription.
 */
package com.nortevio.jd.ui.goldtrade.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;

import com.nortevio.jd.BR;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.widgets.BuyAndSellInfoBoard;
import com.nortevio.jd.widgets.PlusMinusView;
import com.nortevio.jd.widgets.QuotePlusMinusView;
import com.nortevio.jd.widgets.SimpleQuoteView;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.utils.GoldTradeCalculator;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OpenGranaryViewModel extends BaseObservable {
    @Bindable
    public GoodsCode selection;
    private Subscription mSubscription;

    public OpenGranaryViewModel(GoodsCode selection) {
        this.selection = selection;
        // Events are received on the io scheduler and handled on the main thread; once both limits
        // are nonzero, later quote events are ignored.
        mSubscription = RxBus.getInstance().toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    if (limitDown == 0 || limitUp == 0) {
                        if (event instanceof QuoteStorageUtils.QuoteStorage) {
                            QuoteStorageUtils.QuoteStorage storage = (QuoteStorageUtils.QuoteStorage) event;
                            // Storage for other goods codes is skipped; the check uses ==.
                            if (storage.goods == this.selection) {
                                updateLimit(storage);
                            }
                        }
                    }
                });
    }

    @BindingAdapter("sqv_selection")
    public static void changeSelection(SimpleQuoteView simpleQuoteView, GoodsCode selection) {
        simpleQuoteView.setSelection(selection);
    }

    @BindingAdapter("info_selection")
    public static void changeSelection(BuyAndSellInfoBoard buyAndSellInfoBoard, GoodsCode selection) {
        buyAndSellInfoBoard.setSelection(selection);
    }

    @BindingAdapter("mp_selection")
    public static void changeSelection(QuotePlusMinusView quotePlusMinusView, GoodsCode selection) {
        quotePlusMinusView.bootUpWithProductionCode(selection);
    }

    /**
     * maxOpen of -1 (no price yet) or 0 collapses the range to 0..0; a positive value, e.g. 5,
     * sets 0..5 and raises a current value of 0 to 1.
     */
    @BindingAdapter("mp_max_open")
    public static void changeMaxOpen(PlusMinusView plusMinusView, int maxOpen) {
        if (maxOpen <= 0) {
            plusMinusView.setRange(0, 0);
        } else {
            plusMinusView.setRange(0, maxOpen);
            if (plusMinusView.getValue() == 0) {
                plusMinusView.setValue(1);
            }
        }
    }

    public void doubleBindPMV(QuotePlusMinusView quotePlusMinusView) {
        // Each value change becomes the input price and at once recomputes the maximum.
        quotePlusMinusView.setValueOnChangeListener(value -> {
            nowInputPrice = value;
            updateMaxCanOpen();
        });
    }

    public void setSelection(GoodsCode selection) {
        this.selection = selection;
        notifyPropertyChanged(BR.selection);
        // If no quote is stored for the new goods, both limits become zero, so the bus
        // subscription starts filling them again.
        updateLimit(QuoteStorageUtils.get(selection));
    }

    private void updateLimit(QuoteStorageUtils.QuoteStorage storage) {
        // Zeroing sends no change notification, so bound views keep their last limits until data
        // arrives.
        if (storage == null) {
            limitDown = 0;
            limitUp = 0;
        } else {
            limitDown = storage.down;
            limitUp = storage.up;
            notifyPropertyChanged(BR.limitDown);
            notifyPropertyChanged(BR.limitUp);
        }
    }


    @Bindable
    public double limitUp;
    @Bindable
    public double limitDown;

    private double canUseMoney;

    public void setCanUseMoney(double canUseMoney) {
        this.canUseMoney = canUseMoney;
        // Recomputes only while maxOpenNumber is 0, its initial value; once it is -1 or positive,
        // new money takes effect at the next price change.
        if (maxOpenNumber == 0) {
            updateMaxCanOpen();
        }
    }

    /**
     * 当键盘输入委托价格,在哪一边快速输入时要更新
     */
    public double nowInputPrice;
    @Bindable
    public int maxOpenNumber;

    public void updateMaxCanOpen() {
        if (nowInputPrice == 0) {
            // -1 marks that no price has been entered.
            maxOpenNumber = -1;
            notifyPropertyChanged(BR.maxOpenNumber);
        } else {
            // The calculator result is clamped to at least 0.
            maxOpenNumber = Math.max(0, GoldTradeCalculator.getMaxOpen(canUseMoney, nowInputPrice, selection));
            notifyPropertyChanged(BR.maxOpenNumber);
        }
    }

    public void release() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}

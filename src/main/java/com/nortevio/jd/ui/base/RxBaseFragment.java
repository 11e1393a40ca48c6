/*
 * A base fragment that a subclass can opt into two streams: an RxBus event stream that lives from
 * onCreate to onDestroy, and a quote stream that lives from onResume to onPause. The demand
 * methods only set flags, so they must be called before onCreate or onResume read them. Each quote
 * is passed to QuoteStorageUtils.save, and every non-null result is sent back out on RxBus, where
 * registered fragments get it in handleRxBusEvent. The view comes from getLayoutResourceId, and
 * ButterKnife binds it between onCreateView and onDestroyView.
 */
package com.nortevio.jd.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortevio.jd.ui.goldtrade.utils.JDCategoriesGetterUtil;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.LogUtils;
import com.nortevio.tools.RxBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public abstract class RxBaseFragment extends BaseFragment {
    /**
     * Created in onCreate and released in onDestroy; stays null when event registration was never
     * demanded.
     */
    private Subscription subscription;
    private Unbinder unbinder;
    private boolean isRegisterEventDemanded = false;
    private boolean isOnMainThread = false;
    private boolean isQuoteEventDemandSubscribe = false;

    public RxBaseFragment() {
    }

    /**
     * Leaves isOnMainThread unchanged, so by default events arrive on whatever thread RxBus emits
     * them.
     */
    public void demandRegisterEvent() {
        isRegisterEventDemanded = true;
    }

    public void demandRegisterEvent(boolean isOnMainThread) {
        isRegisterEventDemanded = true;
        this.isOnMainThread = isOnMainThread;
    }

    public void demandSubscribeQuoteEvent() {
        isQuoteEventDemandSubscribe = true;
    }

    /**
     * Receives every object sent on RxBus, so subclasses must filter by type; the default ignores
     * all of them.
     */
    public void handleRxBusEvent(Object object) {
    }

    /**
     * Subclasses must override this; the default throws, which makes onCreateView fail.
     */
    public int getLayoutResourceId() {
        throw new IllegalStateException("Not override or implement");
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read only here, so a demand made after onCreate has no effect on this
        // instance.
        if (isRegisterEventDemanded) {
            subscription = isOnMainThread ?
                    RxBus.getInstance()
                            .toObservable()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::handleRxBusEvent, (error) -> LogUtils.e(error.getMessage())) :
                    RxBus.getInstance()
                            .toObservable()
                            .subscribe(this::handleRxBusEvent, err -> LogUtils.e(err.toString()));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutResourceId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isQuoteEventDemandSubscribe) {
            // Each resume adds a new subscription to the inherited composite for the default
            // categories; onPause ends the feed at MessageProxy.
            mCompositeSubscription.add(MessageProxy.getInstance().subscribe(JDCategoriesGetterUtil.getDefaultJDCategories(getContext()))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(object -> object instanceof Quote)
                    .map(object -> (Quote) object)
                    .subscribe((quote) -> {
                        QuoteStorageUtils.QuoteStorage quoteStorage = QuoteStorageUtils.save(quote);
                        // A null result from save broadcasts nothing.
                        if (quoteStorage != null)
                            RxBus.getInstance().send(quoteStorage);
                    }, err -> {
                        LogUtils.e(err.toString());
                    }));
        }
    }

    @Override
    public void onPause() {
        if (isQuoteEventDemandSubscribe) {
            // Stops the MessageProxy feed for the same default categories before the superclass
            // pauses.
            MessageProxy.getInstance().unsubscribe(JDCategoriesGetterUtil.getDefaultJDCategories(getContext()));
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Null when onCreateView never ran.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Null when registration was not demanded, so there is nothing to release.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}

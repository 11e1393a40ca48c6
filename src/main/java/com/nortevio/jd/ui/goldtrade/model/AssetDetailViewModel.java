/*
 * Loads the account's fund summary and today's fills together and exposes them as formatted
 * strings for data binding. The constructor starts the load, and zip waits for both requests
 * before the fields are filled and notifyChange refreshes every binding. Each getter returns "--"
 * until a load succeeds. On error, loading is cleared but the values stay hidden. holdGainAndLose
 * can also be pushed later through its setter, which refreshes only that binding.
 */
package com.nortevio.jd.ui.goldtrade.model;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.BindingAdapter;
import android.graphics.Color;
import android.util.Pair;

import com.annimon.stream.Stream;
import com.nortevio.jd.BR;
import com.nortevio.jd.ui.goldtrade.utils.QuoteStorageUtils;
import com.nortevio.jd.ui.goldtrade.utils.RxTradeApi;
import com.nortevio.jd.ui.goldtrade.widget.AssetPieView;
import com.nortevio.jd.utils.TradeFormatter;
import com.nortevio.trade.model.result.TodayCommitDetailResult;
import com.nortevio.trade.model.result.TodayFundResult;
import com.nortevio.trade.model.send.TodayCommitDetail;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

/**
 * Desc: 资产详情的ViewModel，服务器数据加载完成后会自动刷新UI
 */
public class AssetDetailViewModel extends BaseObservable {

    /**
     * 资产总额
     */
    public double assetTotal;
    /**
     * 持仓保证金
     */
    public double holdMargin;
    /**
     * 持仓浮动盈亏
     */
    @Bindable
    public double holdGainAndLose;
    /**
     * 预扣资金
     */
    public double advanceDeposit;
    /**
     * 可用资金
     */
    public double canUse;
    /**
     * 饼图用的可用资金与持仓保证金
     */
    public double canUseForChart;
    /**
     * Set in the same assignments as canUse and holdMargin, so the pie chart and the text values
     * always match after a load.
     */
    public double holdMarginForChart;
    /**
     * 盈亏合计
     */
    public double gainLoseTotal;
    /**
     * 当日成交笔数
     */
    public int dealingNumber;
    /**
     * 当日成交总金额
     */
    public double dealingTotal;
    /**
     * 是否正在加载数据
     */
    public boolean loading = true;
    /**
     * 是否已经加载完成服务器数据
     */
    private boolean isLoaded = false;

    /**
     * Starts the request at once; the subscription goes into the caller's composite, so the caller
     * controls cancelling it.
     */
    public AssetDetailViewModel(Context context, CompositeSubscription mPendingSubscriptions) {
        loadDataFromServer(context, mPendingSubscriptions);
    }

    /**
     * Binding adapter for the pie view; absolute values keep negative amounts from giving negative
     * arc sizes.
     */
    @BindingAdapter({"can_use", "hold_margin"})
    public static void initPieChart(AssetPieView assetPieView, double canUse, double holdMargin) {
        assetPieView.setDataPair(new AssetPieView.ArcData("可用资金", Math.abs(canUse), Color.parseColor("#fd1b21")),
                new AssetPieView.ArcData("持仓保证金", Math.abs(holdMargin), Color.parseColor("#fead37")));
    }

    public void loadDataFromServer(Context context, CompositeSubscription mPendingSubscriptions) {
        Observable<TodayFundResult> fundObservable = RxTradeApi.todayFundResult(context);

        TodayCommitDetail todayCommitDetail = new TodayCommitDetail();
        // Requests only the first page of up to 300 records, so the fill count and total cover
        // only what that page returns.
        todayCommitDetail.paginalNum = 300;
        todayCommitDetail.currPage = 1;
        String[] groupByTypes = { "offsetFlag", "localOrderNo"
                , "exchType" };
        Observable<List<TodayCommitDetailResult>> todayCommitObservable = RxTradeApi.todayCommitDetail(todayCommitDetail, groupByTypes, context);

        // zip emits only after both requests emit, pairing the fund result with the fill list.
        mPendingSubscriptions.add(Observable.zip(fundObservable, todayCommitObservable, (fund, commits) ->{
               return new Pair<TodayFundResult, List<TodayCommitDetailResult>>(fund, commits);
            }).subscribe(fundListPare -> {
                        assetTotal = fundListPare.first.currBal;
                        holdMarginForChart = holdMargin = fundListPare.first.posiMargin;
                        // -1 marks no cached value; in that case holdGainAndLose keeps its current
                        // value, which is 0 before any setter call.
                        if (QuoteStorageUtils.POSITION_SURPLUS != -1){ //已有缓存的持仓盈亏时使用缓存值
                            holdGainAndLose = QuoteStorageUtils.POSITION_SURPLUS;
                        }
                        advanceDeposit = fundListPare.first.exchFrozBal;
                        canUseForChart = canUse = fundListPare.first.currCanUse;
                        gainLoseTotal = fundListPare.first.floatSurplus;
                        dealingNumber = fundListPare.second.size();
                        // reduce on an empty stream yields an empty Optional whose get would
                        // throw, hence the size check; for example exchBal 1200.5 and 800 sum to
                        // 2000.5.
                        dealingTotal = fundListPare.second.size() == 0 ? 0 : Stream.of(fundListPare.second).map(item -> item.exchBal).reduce((a, b) -> a + b).get();

                        loading = false;
                        isLoaded = true;
                        notifyChange();
                    }, error -> {
                            // isLoaded stays false here, so the getters keep showing "--" after a
                            // failed load.
                            loading = false;
                            notifyChange();
                    })
        );

    }

    public String getAssetTotal() {
        return !isLoaded ? "--" : TradeFormatter.simpleMoneyWithUnit(assetTotal, "元");
    }

    public String getHoldMargin() {
        return !isLoaded ? "--" : TradeFormatter.simpleMoney(Math.abs(holdMargin));
    }

    public String getHoldGainAndLose() {
        // Only positive values get a leading "+"; zero gets no prefix.
        return !isLoaded ? "--" : (holdGainAndLose > 0 ? "+" : "") + TradeFormatter.simpleMoney(holdGainAndLose);
    }

    /**
     * Notifies only the holdGainAndLose binding, so live profit updates leave the other fields
     * untouched.
     */
    public void setHoldGainAndLose(double holdGainAndLose) {
        this.holdGainAndLose = holdGainAndLose;
        notifyPropertyChanged(BR.holdGainAndLose);
    }

    public String getAdvanceDeposit() {
        return !isLoaded ? "--" : TradeFormatter.simpleMoney(advanceDeposit);
    }

    public String getCanUse() {
        return !isLoaded ? "--" : TradeFormatter.simpleMoney(canUse);
    }

    public String getGainLoseTotal() {
        return !isLoaded ? "--" : (gainLoseTotal > 0 ? "+" : "") + TradeFormatter.simpleMoneyWithUnit(gainLoseTotal, "元");
    }

    public String getDealingNumber() {
        return !isLoaded ? "--" : dealingNumber + "笔";
    }

    public String getDealingTotal() {
        return !isLoaded ? "--" : TradeFormatter.simpleMoneyWithUnit(dealingTotal, "元");
    }
}

/*
 * Keeps the latest quote per goods code in a concurrent map and the user's current holdings in a
 * shared list. Saving either one recomputes the total holding profit: each holding's surplus is
 * evaluated at its goods' latest price and summed. The total is stored in POSITION_SURPLUS and
 * posted on RxBus as a PositionSurplusChangeEvent. The holdings list doubles as the lock for both
 * the list and the recomputation.
 */
package com.nortevio.jd.ui.goldtrade.utils;

import com.nortevio.jd.ui.goldtrade.events.PositionSurplusChangeEvent;
import com.nortevio.jd.utils.LimitCalculatorUtils;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.RxBus;
import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.TodayDelayHoldResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 行情仓库, 用于存放大表行情的capsule和当前持仓的持仓数据,持仓盈亏同步计算
 */

public class QuoteStorageUtils {

    /**
     * A newer quote for the same goods replaces the older entry.
     */
    private static final Map<GoodsCode, QuoteStorage> LARGE_BOARD = new ConcurrentHashMap<>();

    public static QuoteStorage save(Quote quote) {
       // Quotes whose id yields no GoodsCode are dropped: null is returned and nothing is
       // recomputed.
       GoodsCode goods = GoodsCode.parse(quote.id);
        if (goods == null) return null;
        QuoteStorage quoteStorage = new QuoteStorage(goods.code(), quote);
        LARGE_BOARD.put(goods, quoteStorage);
        updateMyPositionsSurplus();
        return quoteStorage;
    }

    public static boolean contain(GoodsCode goods) {
        if (goods == null) return false;
        return LARGE_BOARD.containsKey(goods);
    }

    public static QuoteStorage get(GoodsCode goods) {
        if (goods == null) return null;
        return LARGE_BOARD.get(goods);
    }

    public final static List<TodayDelayHoldResult> TODAY_DELAY_HOLD_RESULT_LIST = new ArrayList<>();

    public static void savingMyPositions(List<TodayDelayHoldResult> todayDelayHoldResults) {
        synchronized (TODAY_DELAY_HOLD_RESULT_LIST) {
            // Clear and addAll both run with the lock held, so the recomputation never sees a
            // half-filled list; the nested synchronized block in the update re-enters the same
            // monitor.
            TODAY_DELAY_HOLD_RESULT_LIST.clear();
            TODAY_DELAY_HOLD_RESULT_LIST.addAll(todayDelayHoldResults);
            updateMyPositionsSurplus();
        }
    }

    /**
     * Starts at -1 and keeps its last value until every holding has a stored quote; an empty
     * holdings list gives 0.
     */
    public static double POSITION_SURPLUS = -1;

    private static void updateMyPositionsSurplus() {
        synchronized (TODAY_DELAY_HOLD_RESULT_LIST) {
            double total = 0;
            for (TodayDelayHoldResult todayDelayHoldResult : TODAY_DELAY_HOLD_RESULT_LIST) {
                QuoteStorage quoteStorage = QuoteStorageUtils.get(todayDelayHoldResult.parse());
                // 如果没有行情则不计算
                if (quoteStorage == null) {
                    // Stops without sending an event until every held goods has a stored quote.
                    // POSITION_SURPLUS keeps its previous value.
                    return;
                }
                // Index 0 is taken as the surplus. Example: holdings with surpluses 120.5 and -30
                // give a total of 90.5.
                double surplus = todayDelayHoldResult.getSurplusAndRatio(quoteStorage.now)[0];
                total += surplus;
            }
            POSITION_SURPLUS = total;
            RxBus.getInstance().send(new PositionSurplusChangeEvent(POSITION_SURPLUS));
        }
    }

    /**
     * 主要两个功能，数据存储和持仓盈亏计算
     */
    public static class QuoteStorage implements Serializable {
        public GoodsCode goods;
        public Quote quote;             // 行情capsule
        public double now;              // 最新价
        public double down;             // 跌停价
        public double up;               // 涨停价

        public QuoteStorage(String goods, Quote quote) {
            this.goods = GoodsCode.parse(goods);
            this.quote = quote;
            now = quote.now;
            // The limit prices are computed once, from the quote passed in here; new prices arrive
            // only through a new save.
            down = LimitCalculatorUtils.getLimitDownByTypeAndPreClose(quote);
            up = LimitCalculatorUtils.getLimitUpByTypeAndPreClose(quote);
        }
    }

}

/*
 * Extends the shared delay-position record with margins and frozen counts, and splits one record
 * that holds both long and short figures into side-specific copies. cloneByLongOrShort sets isLong
 * on the copy, and every getter and calculation after that branches on the flag to pick the long
 * or short fields. getSurplusAndRatio passes the chosen side's open price and amount, plus the
 * product weight from GoodsCode, to GoldTradeCalculator and turns the result into a percentage.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.enmu.GoodsCode;
import com.nortevio.trade.model.result.base.DelayHoldResult;
import com.nortevio.trade.utils.GoldTradeCalculator;
import com.google.gson.annotations.SerializedName;

public class TodayDelayHoldResult extends DelayHoldResult {
    @SerializedName("amt_long_amt")
    public int amtLongAmt; //组合持仓量
    @SerializedName("long_margin")
    public double longMargin;
    @SerializedName("short_margin")
    public double shortMargin;
    @SerializedName("deli_long_froz")
    public int deliLongFroz;		//多冻结单位
    @SerializedName("deli_short_froz")
    public int deliShorFroz;		//空冻结单位
    @SerializedName("day_cov_long_froz")
    public int dayCovLongFroz;		//多冻结平仓
    @SerializedName("day_cov_short_froz")
    public int dayCovShorFroz;		//空冻结平仓

    /**
     * Copies prodCode, lastSettlePrice and the chosen side's amounts, frozen counts, prices and
     * margin; the other side's fields stay at zero, so read the copy only through the isLong-aware
     * getters.
     */
    public TodayDelayHoldResult cloneByLongOrShort(boolean isLong) {
        TodayDelayHoldResult result = new TodayDelayHoldResult();
        result.prodCode = this.prodCode;
        result.isLong = isLong;
        if (isLong) {
            result.longAmt = this.longAmt;
            result.canUseLong = this.canUseLong;
            result.dayOpenLong = this.dayOpenLong;
            result.dayCovLong = this.dayCovLong;
            result.dayDeliLong = this.dayDeliLong;
            result.dayCovLongFroz = this.dayCovLongFroz;
            result.deliLongFroz = this.deliLongFroz;
            result.longOpenPrice = this.longOpenPrice;
            result.longPosiPrice = this.longPosiPrice;
            result.longMargin = this.longMargin;
            result.lastSettlePrice = this.lastSettlePrice;
        } else {
            result.shortAmt = this.shortAmt;
            result.canUseShort = this.canUseShort;
            result.dayOpenShort = this.dayOpenShort;
            result.dayCovShort = this.dayCovShort;
            result.dayDeliShort = this.dayDeliShort;
            result.dayCovShorFroz = this.dayCovShorFroz;
            result.deliShorFroz = this.deliShorFroz;
            result.shortOpenPrice = this.shortOpenPrice;
            result.shortPosiPrice = this.shortPosiPrice;
            result.shortMargin = this.shortMargin;
            result.lastSettlePrice = this.lastSettlePrice;
        }

        return result;
    }

    /**
     * Floors the chosen side's amount times percentage, so longAmt 7 at 0.5 gives 3.5 and returns
     * 3; a fraction is never rounded up.
     */
    public int getAmount(double percentage) {
        return isLong ? (int) Math.floor(longAmt * percentage) : (int) Math.floor(shortAmt * percentage);
    }

    public int getAmount() {
        return isLong ? longAmt : shortAmt;
    }

    public int getCanUseAmount() {
        return isLong ? canUseLong : canUseShort;
    }

    public double getPosiPrice() {
        return isLong ? longPosiPrice : shortPosiPrice;
    }

    public double getOpenPrice() {
        return isLong ? longOpenPrice : shortOpenPrice;
    }

    /**
     * Scales the chosen side's open price by a fixed factor, up for long and down for short: an
     * open price of 100 gives 100.08 long or 99.92 short.
     */
    public double calculateSavingPrice() {
        double savePrice = 0;
        if (isLong) {
            savePrice = 1.0008 * longOpenPrice;
        } else {
            savePrice = 0.9992 * shortOpenPrice;
        }
        return savePrice;
    }

    /**
     * 剩余金额，盈亏率
     * @param currentPrice
     * @return surplus & ratio
     */
    public double[] getSurplusAndRatio(double currentPrice) {
        int weight = GoodsCode.weight(this.prodCode);
        double surplus = 0;
        double ratio = 0;
        if (isLong) {
            surplus = GoldTradeCalculator.longPositions(currentPrice, longOpenPrice, weight, this.longAmt);
        } else {
            surplus = GoldTradeCalculator.shortPositions(currentPrice, shortOpenPrice, weight, this.shortAmt);
        }
        if (isLong) {
            // The base is open price times weight times amount, evaluated in double from left to
            // right so the int amounts cannot overflow; price 300, weight 1000, amount 2 and
            // surplus 6000 give 6000 / 600000 * 100 = 1.0. A zero amount or price makes the base
            // zero, which yields NaN or an infinity instead of an exception.
            ratio = surplus / (longOpenPrice * weight * this.longAmt) * 100;
        } else {
            ratio = surplus / (shortOpenPrice * weight * this.shortAmt) * 100;
        }
        return new double[]{surplus, ratio};
    }
}

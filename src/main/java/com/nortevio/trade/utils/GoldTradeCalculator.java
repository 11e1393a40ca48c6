package com.nortevio.trade.utils;

import android.util.Log;

import com.nortevio.trade.model.enmu.GoodsCode;

/**
 * 交易 计算相关
 */
public class GoldTradeCalculator {
    public static final int WEIGHT = 1000;//重量
    public static final double GOLD_MARGIN_LEVEL = 0.1108;//⻩⾦保证⾦²
    public static final double SILVER_MARGIN_LEVEL = 0.1308;//⽩银保证⾦²
    public static final double FEE = 0.0008;//⼿续费

    /**
     * ⻩⾦占⽤保证⾦
     *
     * @param qty   持仓量
     * @param price 成交价格
     * @return 占用金额
     */
    public static double getGoldMargin(int qty, double price) {
        // Int times double is computed in double, so a large qty cannot overflow int here.
        // Example: 2 lots at 300.0 give 2 × 300 × 1000 × 0.1108 = 66,480.
        return (qty * price * WEIGHT * GOLD_MARGIN_LEVEL);
    }

    /**
     * ⽩银占⽤保证⾦
     *
     * @param qty   持仓量
     * @param price 成交价格
     * @return 占用金额
     */
    public static double getSilverMargin(int qty, double price) {
        return (qty * price * WEIGHT * SILVER_MARGIN_LEVEL);
    }

    /**
     * 可开数量  = 向下取整（可⽤资⾦/商品重量/结算价/保证⾦⽐例）
     *
     * @param canUseFund     可用资金
     * @param lastSettPrice  结算价
     * @param goodsCode
     * @return 可开数量
     */
    public static int getMaxOpen(double canUseFund, double lastSettPrice, GoodsCode goodsCode) {
        Log.i("-----------",canUseFund+"");
        switch (goodsCode) {
            case AU_TD:
                // This uses the per-code weight() rather than WEIGHT. Example: fund 100,000,
                // weight 1000, price 300 gives 100000 / 33240 = 3.008, which floors to 3. A zero
                // price divides by zero, and the int cast of positive Infinity is
                // Integer.MAX_VALUE.
                return (int) Math.floor(canUseFund / (goodsCode.weight() * lastSettPrice * GOLD_MARGIN_LEVEL));
            case AG_TD:
                return (int) Math.floor(canUseFund / (goodsCode.weight() * lastSettPrice * SILVER_MARGIN_LEVEL));
            case mAU_TD:
                return (int) Math.floor(canUseFund / (goodsCode.weight() * lastSettPrice * GOLD_MARGIN_LEVEL));
        }
        // Any goods code not listed above can open 0 lots.
        return 0;
    }

    /**
     * 可用资金 = 动态权益 - 占用保证金
     *
     * @param dynamicEquity 动态权益
     * @param holdMargin 占用保证金
     * @return 可用资金
     */
    public static double canUseFund(double dynamicEquity,double holdMargin){
        return dynamicEquity - holdMargin;
    }

    /**
     * 多头持仓盈亏 = (最新价格 - 建仓价格 x (1 + ⼿续费⽐例)) x合 约数x持仓量
     *
     *
     * @param currentPrice 最新价格
     * @param butInPrice   建仓价格
     * @param weight       重量
     * @param buyQty       持仓量
     * @return 多头持仓盈亏
     */
    public static double longPositions(double currentPrice, double butInPrice, int weight, int buyQty) {
        // The fee is applied to the entry price only. Example: in at 300, now 301, weight 1000,
        // qty 1 gives (301 − 300.24) × 1000 = 760.
        return (currentPrice - butInPrice * (1 + FEE)) * weight * buyQty;
    }

    /**
     * 空头持仓盈亏 = (建仓价格 - 最新价格 x (1 + ⼿续费⽐例)) x合 约数x持仓量
     *
     *
     * @param currentPrice  最新价格
     * @param butInPrice    建仓价格
     * @param weight        重量
     * @param sellQty       持仓量
     * @return 空头持仓盈亏
     */
    public static double shortPositions(double currentPrice, double butInPrice, int weight, int sellQty) {
        // Example: opened at 301, now 300, weight 1000, qty 1 gives (301 − 300.24) × 1000 = 760.
        return (butInPrice - currentPrice * (1 + FEE)) * weight * sellQty;
    }

    /**
     * 成交额  = 成交⼿数x成交价格x每⼿合约乘数
     *
     * @param dealingVolume 成交手数
     * @param dealingPrice  成交价格
     * @param contractMultiplier 每手合约乘数
     * @return 成交额
     */
    public static double turnVolume(int dealingVolume, double dealingPrice, double contractMultiplier) {
        // Example: 2 lots at 300 with multiplier 1000 give 2 × 300 × 1000 = 600,000.
        return dealingVolume * dealingPrice * contractMultiplier;
    }

    /**
     * 成交 手续费   = 成交额  ·  ⼿续费⽐例
     *
     * @param dealingAmount 成交额
     * @return 手续费
     */
    public static double fee(double dealingAmount) {
        // Example: 600,000 × 0.0008 = 480.
        return dealingAmount * FEE;
    }

    /**
     * 延期费 = 结算价格 x 持仓量 x 重量 x 延期费⽐例
     *
     * @param settlePrice 结算价格
     * @param holdQty     持仓量
     * @return 延期费
     */
    public static double delayFee(double settlePrice, int holdQty) {
        final double FEE_RATIO = 0.0002;

        // Example: settle 300, 2 lots gives 300 × 2 × 1000 × 0.0002 = 120.
        return settlePrice * holdQty * WEIGHT * FEE_RATIO;
    }
}

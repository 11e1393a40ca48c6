/*
 * Tells the trade screen which bottom page to switch to. The private constructor limits instances
 * to the three shared constants, with page indexes 0, 1 and 2 in setPageTo.
 */
package com.nortevio.jd.ui.goldtrade.events;

import java.io.Serializable;

/**
 * Desc: 交易界面跳转底部切换
 */
public class GoldTradeFragmentChangeEvent implements Serializable {
    //开仓页Index标识
    public final static GoldTradeFragmentChangeEvent PAGE_OPEN = new GoldTradeFragmentChangeEvent(0);
    //持仓页Index标识
    public final static GoldTradeFragmentChangeEvent PAGE_HOLD = new GoldTradeFragmentChangeEvent(1);
    //转帐页Index标识
    public final static GoldTradeFragmentChangeEvent PAGE_TRANSFER = new GoldTradeFragmentChangeEvent(2);

    public int setPageTo;

    private GoldTradeFragmentChangeEvent(int page) {
        this.setPageTo = page;
    }
}

/*
 * Carries the price from the info-board row that was tapped.
 */
package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 交易页交易信息列表选中事件
 */
public class InfoBoardItemClickEvent {
    public double price;

    public InfoBoardItemClickEvent(double price) {
        this.price = price;
    }
}

package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 第一次进入交易事件
 */
public class FirstEnterGoldTradeEvent {
}

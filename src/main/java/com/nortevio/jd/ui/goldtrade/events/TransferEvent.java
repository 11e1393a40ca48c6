package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 出入金事件
 */
public class TransferEvent {
}

package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 委托单变更通知
 */
public class DelegateOrderChangeEvent {
}

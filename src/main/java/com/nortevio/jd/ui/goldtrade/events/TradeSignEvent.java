/*
 * Signals trade sign-in when isSignIn is true, sign-out when false.
 */
package com.nortevio.jd.ui.goldtrade.events;

/**
 * Desc: 交易通登录/登出事件
 */
public class TradeSignEvent {
    public boolean isSignIn;

    public TradeSignEvent(boolean isSignIn) {
        this.isSignIn = isSignIn;
    }
}

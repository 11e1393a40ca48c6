/*
 * Per-request handle; removeCallBack drops that packet id's callback via TradeProxy.
 */
package com.nortevio.trade;

public class TradeSubscription {
    private String id;

    TradeSubscription(String id) {
        this.id = id;
    }

    public void removeCallBack() {
        TradeProxy.getInstance().removeCallBack(id);
    }
}

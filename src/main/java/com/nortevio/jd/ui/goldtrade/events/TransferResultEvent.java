/*
 * Reports a submitted transfer, carrying the bank description text and the amount transferred.
 */
package com.nortevio.jd.ui.goldtrade.events;

import java.io.Serializable;

/**
 * Desc: 转账流程提交成功事件
 */
public class TransferResultEvent implements Serializable {
    public String bankInfo;
    public double money;

    public TransferResultEvent(String bankInfo, double money) {
        this.bankInfo = bankInfo;
        this.money = money;
    }
}

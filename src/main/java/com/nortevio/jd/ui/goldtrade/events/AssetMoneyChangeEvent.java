package com.nortevio.jd.ui.goldtrade.events;

import java.io.Serializable;

/**
 * Desc: 交易页中账户资金信息变更通知
 */
public class AssetMoneyChangeEvent implements Serializable {
}

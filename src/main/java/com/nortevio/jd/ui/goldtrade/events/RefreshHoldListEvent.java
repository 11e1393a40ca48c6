package com.nortevio.jd.ui.goldtrade.events;

import java.io.Serializable;

/**
 * Desc: 用于刷新持仓列表
 */
public class RefreshHoldListEvent implements Serializable {
}

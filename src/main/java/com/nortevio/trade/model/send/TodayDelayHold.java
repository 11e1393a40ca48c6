package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;

/**
 * 当前延期持仓
 */
public class TodayDelayHold extends JsonableBase {
}

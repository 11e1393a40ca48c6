package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;

/**
 * 风险度
 */
public class RiskDegree extends JsonableBase {
}

/*
 * Adds no fields of its own; any serialized content comes from JsonableBase.
 */
package com.nortevio.trade.model.send;

import com.nortevio.trade.model.JsonableBase;

public class TodayStock extends JsonableBase {
}

package com.nortevio.data;

/**
 * The same contract as com.nortevio.trade.model.Jsonable, under the name the IM and event classes import.
 */
public interface Jsonable extends com.nortevio.trade.model.Jsonable {
}

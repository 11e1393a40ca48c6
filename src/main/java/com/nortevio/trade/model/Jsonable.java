/*
 * Contract for objects that can render themselves as a JSON string.
 */
package com.nortevio.trade.model;

public interface Jsonable {
    String toJson();
}

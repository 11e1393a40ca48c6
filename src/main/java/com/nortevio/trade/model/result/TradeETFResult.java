/*
 * ETF trade reply holding one serial number, keyed by its field name.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;

public class TradeETFResult extends JsonableBase {
    public String local_serial_no;

}

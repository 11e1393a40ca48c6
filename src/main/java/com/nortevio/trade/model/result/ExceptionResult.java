/*
 * Holds an error reply's command code, sequence number and message text.
 */
package com.nortevio.trade.model.result;

import com.nortevio.trade.model.JsonableBase;

public class ExceptionResult extends JsonableBase{
    public int cmd;
    public int seq;
    public String msg;
}

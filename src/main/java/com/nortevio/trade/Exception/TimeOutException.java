/*
 * Checked exception that carries only a detail message for callers.
 */
package com.nortevio.trade.Exception;

public class TimeOutException extends Exception {
    public TimeOutException(String detailMessage) {
        super(detailMessage);
    }
}

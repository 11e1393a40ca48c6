/*
 * Checked exception that carries only a detail message for callers.
 */
package com.nortevio.trade.Exception;

public class ConnectException extends Exception {
    public ConnectException(String detailMessage) {
        super(detailMessage);
    }
}

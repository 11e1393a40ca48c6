/*
 * Checked exception that carries only a detail message for callers.
 */
package com.nortevio.trade.Exception;

public class SocketConnectionException extends Exception {
    public SocketConnectionException(String detailMessage) {
        super(detailMessage);
    }
}

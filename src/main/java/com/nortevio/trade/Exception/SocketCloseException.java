/*
 * Checked exception that carries only a detail message for callers.
 */
package com.nortevio.trade.Exception;

public class SocketCloseException extends Exception {
    public SocketCloseException(String detailMessage) {
        super(detailMessage);
    }
}

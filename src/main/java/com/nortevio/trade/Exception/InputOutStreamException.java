/*
 * Checked exception that carries only a detail message for callers.
 */
package com.nortevio.trade.Exception;

public class InputOutStreamException extends Exception {
    public InputOutStreamException(String detailMessage) {
        super(detailMessage);
    }
}

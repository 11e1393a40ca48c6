/*
 * Error kinds, each holding a display text that toString returns instead of the constant name.
 */
package com.nortevio.trade.model;

public enum  ErrorCode {
    TIME_OUT("网络连接超时"),
    DELEGATE(""),
    SOCKET_CLOSED("网络连接已断开");

    private String text;

    private ErrorCode(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

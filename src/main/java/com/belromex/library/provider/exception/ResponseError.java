package com.belromex.library.provider.exception;

import com.google.common.base.Optional;

/**
 * An HTTP answer other than 2xx: its status code and, when it had one, its body.
 */
public class ResponseError extends RuntimeException {
    public final int statusCode;
    public final Optional<String> msg;

    public ResponseError(int statusCode, Optional<String> msg, Throwable cause) {
        super("HTTP " + statusCode + ": " + msg.or(""), cause);
        this.statusCode = statusCode;
        this.msg = msg;
    }
}

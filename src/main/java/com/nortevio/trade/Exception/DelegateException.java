/*
 * Checked exception that wraps an ExceptionResult and uses its msg as the exception message.
 */
package com.nortevio.trade.Exception;

import com.nortevio.trade.model.result.ExceptionResult;

public class DelegateException extends Exception {

    private ExceptionResult result;

    public DelegateException(ExceptionResult result) {
        // Reads result.msg before storing the result, so a null result throws NullPointerException
        // here.
        super(result.msg);
        this.result = result;
    }

}

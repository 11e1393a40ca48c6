/*
 * Callback base class whose delegate-exception hook does nothing unless a subclass overrides it.
 */
package com.nortevio.trade.callback;

import com.nortevio.trade.model.result.ExceptionResult;

public class NotificationCallBack {

    public void onDelegateException(ExceptionResult result) {

    }
}

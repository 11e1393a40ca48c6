/*
 * Observer contract for a SocketConnection's lifecycle: connected, normal close, close on error,
 * and a reconnect countdown in seconds.
 */
package com.nortevio.trade.listener;

import com.nortevio.trade.network.SocketConnection;

public interface ConnectionListener {
    void connected(SocketConnection connection);

    void connectionClosed();

    void connectionClosedOnError(Exception ex);

    void reconnectingIn(int seconds);
}

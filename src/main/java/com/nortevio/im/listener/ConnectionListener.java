package com.nortevio.im.listener;

import com.nortevio.im.network.SocketConnection;

/**
 * Callbacks for the lifecycle of a SocketConnection.
 */
public interface ConnectionListener {
    /**
     * Called once the connection to the server is established.
     *
     * @param connection the established connection
     */
    void connected(SocketConnection connection);

    /**
     * Called when the connection to the remote server is closed.
     */
    void connectionClosed();

    /**
     * Called when a network exception indicates the connection is down.
     *
     * @param e the exception that caused the connection to close.
     */
    void connectionError(Exception e);

    /**
     * Called with a delay in seconds before reconnecting.
     */
    void reconnectingIn(int seconds);
}

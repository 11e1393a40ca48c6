package com.nortevio.trade.network;

/**
 * Process-wide switch for reconnecting the trade socket: a SocketConnection turns it on when it is
 * created and off when it is destroyed. Only a SIGN_IN request reopens a closed socket, so while it
 * is on nothing reconnects by itself.
 */
public class ReconnectionManager {

    private static final ReconnectionManager instance = new ReconnectionManager();

    private volatile boolean running;

    private ReconnectionManager() {
    }

    public static ReconnectionManager getInstance() {
        return instance;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}

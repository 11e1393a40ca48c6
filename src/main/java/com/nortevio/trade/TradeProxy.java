/*
 * Process-wide singleton that owns the one SocketConnection used for all trade traffic. initProxy
 * must run first: it creates the connection and registers the notification listener, and later
 * methods dereference that connection. TradeApi sends each Packet through sendRequest, and
 * TradeSubscription uses removeCallBack to drop a pending callback by packet id. connect and
 * disconnect run the socket work on new threads. destroy discards the instance, so the next
 * getInstance starts without a connection.
 */
package com.nortevio.trade;

import com.nortevio.trade.Exception.SocketConnectionException;
import com.nortevio.trade.callback.NotificationCallBack;
import com.nortevio.trade.listener.ConnectionListener;
import com.nortevio.trade.listener.PacketListener;
import com.nortevio.trade.listener.multipart.AllNotificationPacketListener;
import com.nortevio.trade.network.CallBack;
import com.nortevio.trade.network.Command;
import com.nortevio.trade.network.Packet;
import com.nortevio.trade.network.Request;
import com.nortevio.trade.network.SocketConnection;

public class TradeProxy {

    public static final long TIME_OUT = 20000;//20s

    /**
     * Volatile so the double-checked locking in getInstance never publishes a partly built
     * instance to another thread.
     */
    private static volatile TradeProxy tradeProxy;
    private SocketConnection socketConnection;


    /**
     * Read only when initProxy creates the connection. It must be set before that call, because
     * changing it afterwards does not move an existing connection.
     */
    private static boolean isDebug = false;

    public static void setDebug(boolean isDebug) {
        TradeProxy.isDebug = isDebug;
    }

    private String getServer() {
        return isDebug ? "192.168.19.193" : "trade-gateway.example";
    }

    private int getPort() {
        return isDebug ? 7202 : 7202;
    }

    private NotificationCallBack notificationCallBack;

    public void registerNotificationCallBack(NotificationCallBack notificationCallBack) {
        this.notificationCallBack = notificationCallBack;
    }

    public void unRegisterNotificationCallBack() {
        this.notificationCallBack = null;
    }

    private AllNotificationPacketListener allNotificationPacketListener = new AllNotificationPacketListener() {
        @Override
        public void onProcessPacket(Command command, String jsonContent) {
            if (notificationCallBack != null) {
            }
        }
    };

    private TradeProxy() {

    }

    /**
     * Double-checked locking: the unsynchronized check keeps the common path lock-free, and the
     * second check inside the lock stops two threads from each creating an instance.
     */
    public static TradeProxy getInstance() {
        if (tradeProxy == null) {
            synchronized (TradeProxy.class) {
                if (tradeProxy == null) {
                    tradeProxy = new TradeProxy();
                }
            }
        }
        return tradeProxy;
    }

    /**
     * Acts only when a connection object exists and its socket is closed. The blocking connect
     * runs on a new thread so the caller, possibly the Android main thread, is not held up by
     * network work.
     */
    private synchronized void connect() {
        if (socketConnection != null && socketConnection.isSocketClosed()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.connect();
                }
            }).start();
        }
    }

    /**
     * Unlike connect, this does not check the socket state, and each call starts its own thread.
     */
    private void disconnect() {
        if (socketConnection != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    socketConnection.disconnect();
                }
            }).start();
        }
    }

    /**
     * Creates the connection only once, but it adds the notification listener on every call,
     * including repeat calls on an existing connection.
     */
    public void initProxy() {
        if ( socketConnection == null) {
            socketConnection = new SocketConnection(getServer(), getPort());
        }
        addPacketListener(allNotificationPacketListener);
    }

    public static boolean isConnected() {
        return tradeProxy != null && tradeProxy.socketConnection != null && !tradeProxy.socketConnection.isSocketClosed();
    }

    public void close() {
        disconnect();
    }

    public void clear() {
        removePacketListener(allNotificationPacketListener);
        notificationCallBack = null;
    }

    /**
     * Requires initProxy to have run. After this, getInstance returns a fresh proxy without a
     * connection, and initProxy has to be called again.
     */
    public void destroy() {
        unRegisterNotificationCallBack();
        socketConnection.destory();
        tradeProxy = null;
    }

    public void clearAllPacketListener() {
        socketConnection.clearPacketListener();
    }

    /**
     * With no connection the callback is invoked synchronously with a SocketConnectionException. A
     * TradeSubscription for the packet id is returned in both cases.
     */
    TradeSubscription sendRequest(Packet packet, CallBack callBack) {
        if (socketConnection != null) {
            socketConnection.sendRequest(new Request(packet, callBack));
        } else {
            callBack.onCallBack(new SocketConnectionException("socketConnection is null"));
        }
        return new TradeSubscription(packet.getPacketId());
    }

    void removeCallBack(String requestId) {
        if (socketConnection != null) {
            socketConnection.removeCallBack(requestId);

        }
    }

    /**
     * These listener methods dereference socketConnection directly, so they are valid only after
     * initProxy.
     */
    public void addPacketListener(PacketListener packetListener) {
        socketConnection.addPacketListener(packetListener);
    }

    public void removePacketListener(PacketListener packetListener) {
        socketConnection.removePacketListener(packetListener);
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        socketConnection.addConnectionListener(connectionListener);
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        socketConnection.removeConnectionListener(connectionListener);
    }
}

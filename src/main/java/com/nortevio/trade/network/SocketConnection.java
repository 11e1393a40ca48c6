/*
 * Manages one TLS socket to host and port, together with its packet reader and writer, the
 * requests awaiting replies and two listener lists. connect closes any old socket, then opens and
 * handshakes a new one, checks the host name, starts reader and writer and tells connection
 * listeners. sendRequest registers a request by its id before handing it on. handleReceivedPacket
 * gives each incoming packet to the packet listeners and then completes the matching request.
 * Socket-level write errors close the socket and notify listeners. Construction starts the shared
 * ReconnectionManager, and destory stops it.
 */
package com.nortevio.trade.network;

import android.os.Handler;
import android.util.Log;

import com.nortevio.trade.Exception.DelegateException;
import com.nortevio.trade.listener.ConnectionListener;
import com.nortevio.trade.listener.PacketListener;
import com.nortevio.trade.model.result.ExceptionResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class SocketConnection {
    private static final String TAG = "SocketConnection";
    private String host;
    private int port;

    private SSLSocket socket;

    private PacketReader packetReader;
    private PacketWriter packetWriter;

    public PacketWriter getWriter() {
        return packetWriter;
    }

    /**
     * Copy-on-write lists let listeners be added or removed from other threads while a
     * notification loop iterates over a snapshot.
     */
    protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    protected final Collection<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();

    /**
     * Keyed by request id; every access holds the map's lock, as requests are added, completed and
     * removed from different threads.
     */
    private HashMap<String, Request> requestMap = new HashMap<>();
    /**
     * Binds to the Looper of the constructing thread, which must have one; Request callbacks are
     * posted there.
     */
    private Handler handler = new Handler();

    protected int connectionCounterValue;
    private final static AtomicInteger connectionCounter = new AtomicInteger(0);

    public SocketConnection(String host, int port) {
        // Numbers connections 0, 1, 2 in creation order; the value appears in the writer thread's
        // name.
        this.connectionCounterValue = connectionCounter.getAndIncrement();
        this.host = host;
        this.port = port;
        ReconnectionManager.getInstance().start();
    }

    public void addConnectionListener(ConnectionListener connectionListener) {
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
    }

    public void removeConnectionListener(ConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    public void addPacketListener(PacketListener packetListener) {
        if (!packetListeners.contains(packetListener)) {
            packetListeners.add(packetListener);
        }
    }

    public void removePacketListener(PacketListener packetListener) {
        packetListeners.remove(packetListener);
    }

    public void destory() {
        ReconnectionManager.getInstance().stop();
        // Listeners are cleared only after disconnect, so they still receive connectionClosed when
        // an open socket is closed.
        disconnect();
        clearConnectionListener();
        clearPacketListener();
    }

    public void clearConnectionListener() {
        connectionListeners.clear();
    }

    public void clearPacketListener() {
        packetListeners.clear();
    }


    public void sendRequest(Request request) {
        request.setSocketConnection(this);
        request.setHandler(handler);
        synchronized (requestMap) {
            // Registered before sending: when the socket is closed, request.sendRequest fails
            // synchronously and its error removes the entry, which a later put would otherwise
            // leave behind.
            requestMap.put(request.getRequestId(), request);
        }
        request.sendRequest();
    }

    private void initConnection() {
        if (isSocketClosed()) {
            return;
        }
        // Reader and writer run before listeners hear connected, so a listener may send requests
        // at once.
        start();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.connected(SocketConnection.this);
        }
    }

    public boolean connect() {
        boolean connect = true;
        try {
            // Stops the old reader and writer and closes the old socket first, firing
            // connectionClosed if it was open.
            disconnect();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Default trust managers: the server certificate is validated against the system trust store
            sslContext.init(null, null, null);

            socket = (SSLSocket) sslContext.getSocketFactory().createSocket();
            socket.setKeepAlive(true);
            socket.setTcpNoDelay(true);
            // Gives up after 10000 ms if the TCP connection is not established.
            socket.connect(new InetSocketAddress(host, port), 10000);
            verifyHostname();
            initConnection();
        } catch (Exception e) {
            // Any failure, including the handshake or host-name check, returns false and is passed
            // to connectionClosedOnError.
            connect = false;
            e.printStackTrace();
            notifyConnectException(e);
        }
        return connect;
    }

    private void verifyHostname() throws IOException {
        try {
            // An explicit handshake makes certificate failures surface here instead of on the
            // first write; closing the socket on failure makes isSocketClosed true.
            socket.startHandshake();
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        // SSLSocket checks the certificate chain but not the host name, so the default HTTPS
        // verifier compares host with the session's peer certificate.
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        if (!verifier.verify(host, socket.getSession())) {
            socket.close();
            throw new SSLPeerUnverifiedException("certificate does not match host " + host);
        }
    }

    private void notifyConnectException(Exception e) {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.connectionClosedOnError(e);
        }
    }

    private void notifyConnectionClosed() {
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.connectionClosed();
        }
    }

    public void disconnect() {
        stop();
        closeSocket();
    }

    private void closeSocket() {
        try {
            // connectionClosed fires only when an open socket is closed, so repeated disconnects
            // notify once.
            if (socket != null && !socket.isClosed()) {
                socket.close();
                notifyConnectionClosed();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "trade socket disconnected");
    }

    Socket getSocket() {
        return socket;
    }

    public boolean isSocketClosed() {
        return socket == null || socket.isClosed() || !socket.isConnected();
    }

    void handleReceivedPacket(Packet packet) {
        // Packet listeners see every packet first, EXCEPTION packets included.
        for (PacketListener listener : packetListeners) {
            if (listener.shouldProcess(packet)) {
                listener.processPacket(packet, SocketConnection.this);
            }
        }
        if (packet.header.wCmd == Command.EXCEPTION.getId()) {
            ExceptionResult exceptionResult = new Gson().fromJson(packet.jsonContent, ExceptionResult.class);
            Log.d(TAG, "trade---ExceptionResult: " + exceptionResult.toJson());
            Request request;
            synchronized (requestMap) {
                // An EXCEPTION packet names the failed request by cmd and seq, so the key is cmd +
                // "_" + seq; cmd 12 and seq 7 give "12_7".
                request = requestMap.get(exceptionResult.cmd + "_" + exceptionResult.seq);
            }
            if (request != null) {
                request.responseException(new DelegateException(exceptionResult));
            }
            // Removed whether or not a request matched.
            removeRequest(exceptionResult.cmd + "_" + exceptionResult.seq);
        } else {
            Request request;
            synchronized (requestMap) {
                // A packet with no pending request reaches only the packet listeners.
                request = requestMap.get(packet.getPacketId());
            }
            if (request != null) {
                request.response(packet);
                removeRequest(packet.getPacketId());
            }
        }
    }

    public void removeCallBack(String requestId) {
        Request request;
        synchronized (requestMap) {
            request = requestMap.get(requestId);
        }
        if (request != null) {
            // The request stays in the map, so a late response is still matched and removed, just
            // not delivered.
            request.removeCallBack();
        }
    }

    void removeRequest(String requestId) {
        synchronized (requestMap) {
            requestMap.remove(requestId);
        }
    }


    void handleWriteError(Exception e) {
        // Only SSL and socket exceptions close the connection; other IOExceptions fail just the
        // request being written.
        if (e instanceof SSLException || e instanceof SocketException) {
            notifyConnectionError(e);
        }
    }


    void notifyConnectionError(Exception e) {
        stop();
        // closeSocket fires connectionClosed for an open socket, so listeners get that first and
        // then connectionClosedOnError.
        closeSocket();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.connectionClosedOnError(e);
        }
    }


    private void start() {
        // Reader and writer are created once and reused across reconnects; the writer's start
        // opens a sink on the current socket.
        if (packetReader == null) {
            packetReader = new PacketReader(this);
        }
        if (packetWriter == null) {
            packetWriter = new PacketWriter(this);
        }
        packetReader.start();
        packetWriter.start();
    }

    private void stop() {
        if (packetReader != null) {
            packetReader.stop();
        }
        if (packetWriter != null) {
            packetWriter.stop();
        }
    }
}

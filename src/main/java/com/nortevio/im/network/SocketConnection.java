/*
 * Runs the IM connection over a plain TCP socket with okio streams. connect opens the socket,
 * starts a reader thread bound to that socket, schedules the heartbeat and, if set, sends the auth
 * packet. Writes, heartbeats, resend timers and reconnect attempts all run on one single-thread
 * scheduled executor, so they never overlap. Every packet other than a heartbeat waits in
 * pendingMap under its packet id until a reply with that id arrives or its Pending timer gives up.
 * Failures funnel into connectionLost, which closes the socket, tells listeners and may schedule
 * another connect.
 */
package com.nortevio.im.network;

import android.text.TextUtils;
import android.util.Log;

import com.nortevio.im.listener.ConnectionListener;
import com.nortevio.im.listener.PacketListener;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

/**
 * Owns the IM socket. One writer thread writes packets, sends the heartbeat, times out unanswered
 * requests and reconnects; one reader thread per socket hands each packet to the listeners.
 */
public class SocketConnection {
    private static final String TAG = "SocketConnection";
    private static final int HEART_BEAT_SECONDS = 30;
    /**
     * The reconnect delay grows 5 s per attempt, so attempts 1 to 12 wait 5 to 60 s and every
     * later attempt waits 60 s.
     */
    private static final int MAX_RECONNECT_SECONDS = 60;

    private String host;
    private int port;
    /**
     * Replaced on each connect; the reader thread compares its own socket to this one to tell that
     * it is stale.
     */
    private Socket socket;
    private BufferedSink writer;
    private PacketFactory factory;

    private int connectTimeout = 10000;
    /**
     * Milliseconds a non-heartbeat packet waits for its reply before Pending resends it or times
     * it out.
     */
    private int sendTimeout = 40000;
    /**
     * With the default of 0 a packet is never resent, and it times out after one sendTimeout.
     */
    private int resendTimes = 0;
    private boolean isAutoAuth = false;
    private boolean isAutoReconnect = false;
    private volatile boolean isAuthed = false;
    /**
     * Set by disconnect and cleared by connect; a scheduled reconnect checks it before it runs.
     */
    private volatile boolean closedByUser = false;
    /**
     * Counts failures since the last successful connect, which resets it to 0; it drives the
     * reconnect delay.
     */
    private int reconnectAttempts = 0;

    /**
     * Copy-on-write lists let listeners be added or removed while another thread iterates over
     * them.
     */
    protected final Collection<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
    protected final Collection<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();
    /**
     * Sent packets waiting for a reply with the same packet id.
     */
    private final Map<String, Pending> pendingMap = new ConcurrentHashMap<>();

    /**
     * One daemon thread runs every queued write and timer in order and does not keep the process
     * alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "IM Packet Writer");
            thread.setDaemon(true);
            return thread;
        }
    });
    private ScheduledFuture<?> heartBeat;

    public void setServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setSendTimeout(int sendTimeout) {
        this.sendTimeout = sendTimeout;
    }

    public void setResendTimes(int resendTimes) {
        this.resendTimes = resendTimes;
    }

    public void setIsAutoAuth(boolean isAutoAuth) {
        this.isAutoAuth = isAutoAuth;
    }

    public void setIsAutoReconnect(boolean isAutoReconnect) {
        this.isAutoReconnect = isAutoReconnect;
    }

    public void setFactory(PacketFactory factory) {
        this.factory = factory;
    }

    public boolean isAuthed() {
        // Auth alone is not enough; an unopened or closed socket makes this false.
        return isAuthed && isConnected();
    }

    public void setAuthed(boolean authed) {
        isAuthed = authed;
    }

    public boolean isConnected() {
        // The socket is read once into a local, so a concurrent closeSocket that sets it to null
        // cannot fail between the checks.
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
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

    /**
     * Blocks until connected or failed. Without a server address nothing happens. An open
     * connection is kept unless isForce.
     */
    public synchronized void connect(boolean isForce) {
        // Cleared first, so a connect after disconnect turns auto-reconnect back on even if this
        // call returns early below.
        closedByUser = false;
        if (TextUtils.isEmpty(host)) {
            Log.i(TAG, "--IM server not set, not connecting");
            return;
        }
        if (isConnected() && !isForce) {
            return;
        }
        // Closing the old socket makes its reader's read fail. That reader's connectionLost call
        // is then ignored, because its socket is no longer current.
        closeSocket();
        try {
            Socket s = new Socket();
            s.setKeepAlive(true);
            s.setTcpNoDelay(true);
            // Blocks for up to connectTimeout ms; a refusal or timeout lands in the catch below.
            s.connect(new InetSocketAddress(host, port), connectTimeout);
            writer = Okio.buffer(Okio.sink(s));
            socket = s;
            reconnectAttempts = 0;
            // The reader gets this exact socket so it can tell when the socket has been replaced.
            startReader(s);
            // Heartbeats are written directly, never enter pendingMap, and come 30 s apart,
            // counted from the end of the previous beat.
            heartBeat = executor.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    write(factory.getHeartBeat());
                }
            }, HEART_BEAT_SECONDS, HEART_BEAT_SECONDS, TimeUnit.SECONDS);
            Log.i(TAG, "--IM connected to " + host + ":" + port);
            for (ConnectionListener connectionListener : connectionListeners) {
                connectionListener.connected(this);
            }
            if (isAutoAuth && factory != null) {
                // Goes through sendPacket, so the auth packet waits and times out like any
                // request; isAuthed stays false until setAuthed is called.
                sendPacket(factory.getAuthPacket());
            }
        } catch (IOException e) {
            // A null socket makes connectionLost always handle this failure, which may schedule
            // another attempt.
            connectionLost(null, e);
        }
    }

    /**
     * Closes the socket and stops reconnecting until the next connect.
     */
    public void disconnect() {
        // Set before closing, so no reconnect is scheduled from a failure that follows.
        closedByUser = true;
        closeSocket();
    }

    /**
     * Disconnects and drops every packet still waiting for a reply.
     */
    public void release() {
        disconnect();
        // Iterates over a copy. A timer that fires anyway finds its entry gone and dispatches no
        // timeout.
        for (Pending pending : new ArrayList<>(pendingMap.values())) {
            pending.cancel();
        }
        pendingMap.clear();
    }

    /**
     * Every packet but a heartbeat waits sendTimeout for its reply and is resent up to resendTimes;
     * then it goes to the listeners once more with status STATUS_TIMEOUT.
     */
    public void sendPacket(Packet packet) {
        if (!packet.isHeartBeatPacket()) {
            Pending pending = new Pending(packet);
            // Registered before the write, so a fast reply can find and cancel it. If the same id
            // is already waiting, it is replaced, and the old timer stops when it fires.
            pendingMap.put(packet.getPacketId(), pending);
            pending.schedule();
        }
        // Requests and heartbeats share the executor queue, so they go out in the order they were
        // sent.
        write(packet);
    }

    private void write(final Packet packet) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the socket, so a failure is reported against the socket that was in
                // use and not a newer one.
                Socket s = socket;
                BufferedSink sink = writer;
                // While disconnected nothing is written; the pending timer resends later.
                if (sink == null || !isConnected()) {
                    return;
                }
                try {
                    sink.write(packet.toBytes());
                    sink.flush();
                } catch (IOException e) {
                    connectionLost(s, e);
                }
            }
        });
    }

    private void startReader(final Socket s) throws IOException {
        final BufferedSource source = Okio.buffer(Okio.source(s));
        Thread readerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop ends once socket is replaced; a read blocked on a closed socket
                    // ends with an IOException.
                    while (s == socket) {
                        Packet packet = factory.buildPacket(source);
                        if (packet == null) {
                            // End of stream is handled like a read error, so it also triggers
                            // connectionLost.
                            throw new EOFException("IM server closed the stream");
                        }
                        handleReceivedPacket(packet);
                    }
                } catch (IOException e) {
                    connectionLost(s, e);
                }
            }
        });
        readerThread.setName("IM Packet Reader");
        readerThread.setDaemon(true);
        readerThread.start();
    }

    void handleReceivedPacket(Packet packet) {
        if (!packet.isHeartBeatPacket()) {
            // remove, not get, so a second reply with the same id cancels nothing. Replies with
            // unknown ids are still dispatched.
            Pending pending = pendingMap.remove(packet.getPacketId());
            if (pending != null) {
                pending.cancel();
            }
        }
        dispatch(packet);
    }

    /**
     * Runs on the caller's thread: the reader thread for received packets and the executor for
     * timeouts.
     */
    private void dispatch(Packet packet) {
        for (PacketListener listener : packetListeners) {
            if (listener.shouldProcess(packet)) {
                listener.processPacket(packet, this);
            }
        }
    }

    /**
     * Only the socket that failed is torn down; a newer one is left alone.
     */
    private synchronized void connectionLost(Socket s, Exception e) {
        // Example: the reader of socket A fails after connect has made socket B. Here s is A and
        // socket is B, so the method returns without touching B.
        if (s != null && s != socket) {
            return;
        }
        Log.i(TAG, "--IM connection error: " + e);
        closeSocket();
        for (ConnectionListener connectionListener : connectionListeners) {
            connectionListener.connectionError(e);
        }
        if (isAutoReconnect && !closedByUser) {
            reconnectAttempts++;
            // Attempt 1 waits 5 s, attempt 3 waits 15 s, and attempt 12 or any later one waits 60
            // s.
            int seconds = Math.min(MAX_RECONNECT_SECONDS, 5 * reconnectAttempts);
            for (ConnectionListener connectionListener : connectionListeners) {
                connectionListener.reconnectingIn(seconds);
            }
            // The attempt runs on the executor, so a blocking connect holds up queued writes until
            // it finishes.
            executor.schedule(new Runnable() {
                @Override
                public void run() {
                    // Checked again because disconnect may have been called during the delay.
                    if (!closedByUser) {
                        connect(false);
                    }
                }
            }, seconds, TimeUnit.SECONDS);
        }
    }

    private synchronized void closeSocket() {
        // Any close drops auth, so each new connection needs auth again.
        isAuthed = false;
        if (heartBeat != null) {
            heartBeat.cancel(false);
            heartBeat = null;
        }
        // Cleared first, so queued writes find no sink and return.
        writer = null;
        Socket s = socket;
        // Set to null before the close, so the reader's resulting exception is treated as coming
        // from a stale socket.
        socket = null;
        if (s != null && !s.isClosed()) {
            try {
                s.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Fires only when an open socket was actually closed, so repeated calls do not repeat
            // it.
            for (ConnectionListener connectionListener : connectionListeners) {
                connectionListener.connectionClosed();
            }
        }
    }

    /**
     * Resend timer for one sent packet; it runs on the executor.
     */
    private class Pending implements Runnable {
        private final Packet packet;
        private int resent = 0;
        private ScheduledFuture<?> timer;

        Pending(Packet packet) {
            this.packet = packet;
        }

        void schedule() {
            // Each call starts a fresh wait. With resendTimes 2 and 40 s, the packet is written at
            // 0, 40 and 80 s and times out at 120 s.
            timer = executor.schedule(this, sendTimeout, TimeUnit.MILLISECONDS);
        }

        void cancel() {
            if (timer != null) {
                timer.cancel(false);
            }
        }

        @Override
        public void run() {
            // An entry that was answered, replaced or cleared makes this timer stop.
            if (pendingMap.get(packet.getPacketId()) != this) {
                return;
            }
            if (resent < resendTimes) {
                resent++;
                // While disconnected, write drops the packet, but the attempt still counts as a
                // resend.
                write(packet);
                schedule();
            } else {
                pendingMap.remove(packet.getPacketId());
                // Only ImPacket has a status to mark; other packet types reach the listeners
                // unchanged.
                if (packet instanceof ImPacket) {
                    ((ImPacket) packet).getHeader().statusCode = ImPacket.STATUS_TIMEOUT;
                }
                // Listeners get the original request, not a reply, now carrying status 408, on the
                // executor thread.
                dispatch(packet);
            }
        }
    }
}

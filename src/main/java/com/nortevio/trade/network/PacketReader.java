/*
 * Runs a daemon thread that reads frames from the connection's socket one at a time. Multi-part
 * replies are reassembled by command and sequence, and each complete packet is handed to the
 * SocketConnection. start opens the stream and launches the loop, stop ends it at the loop's next
 * check of done, and read errors are reported back to the connection.
 */
package com.nortevio.trade.network;

import android.util.Log;

import java.io.IOException;
import java.util.HashMap;

import okio.BufferedSource;
import okio.Okio;

public class PacketReader {

    private static final String TAG = "PacketReader";

    private SocketConnection socketConnection;

    /**
     * Volatile, so the reader loop sees a stop() called from another thread.
     */
    private volatile boolean done;

    private BufferedSource reader;

    private Thread readerThread;

    /**
     * Holds fragments still being assembled, keyed by getPacketId; only the reader thread touches
     * this map.
     */
    private HashMap<String, Packet> packetPool = new HashMap<>();

    public PacketReader(SocketConnection socketConnection) {
        this.done = false;
        this.socketConnection = socketConnection;
    }

    public void start() {
        done = false;

        try {
            reader = Okio.buffer(Okio.source(socketConnection.getSocket().getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A loop that is already running is reused, not started a second time.
        if (readerThread == null || !readerThread.isAlive()) {
            readerThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    read();
                }
            });
            readerThread.setName("Trade Packet Reader (" + socketConnection.connectionCounterValue + ")");
            readerThread.setDaemon(true);
            readerThread.start();
        }
    }

    public void stop() {
        done = true;
    }

    /**
     * A failed read closes the connection. Any other exception is logged. The loop then sleeps
     * 500 ms and tries again until stop() sets done.
     */
    public void read() {
        while (!done) {

            try {
                Packet packet = Packet.build(reader);
                Log.v(TAG, "Trade--receive--wCmd:" + packet.header.wCmd + ", wSeq: " + packet.header.wSeq
                        + ", bStartFlag: " + packet.header.bStartFlag + ", jsonContent: " + packet.jsonContent);
                // Frames without the start flag are discarded after their body has been consumed,
                // which keeps the stream aligned on frame boundaries.
                if (packet.header.bStartFlag == Packet.START_FLAG) {
                    // 是开始包
                    if (packet.header.wTotal > 1) {
                        // 多包
                        addToPool(packet);
                        // 如果是最后一个包,则放入handleReceivedPacket方法中进行分发
                        if (packet.header.wCurSeq == packet.header.wTotal - 1) {
                            // wCurSeq counts from 0: with wTotal 3, frames 0 and 1 are pooled, and
                            // frame 2 completes the body and dispatches it.
                            socketConnection.handleReceivedPacket(remove(packet));
                        }
                    } else {
                        socketConnection.handleReceivedPacket(packet);
                    }
                }
            } catch (IOException e) {
                // The server closed the stream or it broke: the connection is torn down, which
                // stops this loop, and its listeners are told. A stop() already asked for is not.
                if (!done) {
                    socketConnection.notifyConnectionError(e);
                }
            } catch (Exception e) {
                Log.v(TAG, "Trade--not receive anything from server");
            }

            try {
                // The sleep runs after every pass, successful or not, so at most one packet is
                // read per half second.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Any partially assembled fragments are dropped when the loop ends.
        packetPool.clear();

    }

    private Packet remove(Packet p) {
        return packetPool.remove(p.getPacketId());
    }

    private void addToPool(Packet packet) {
        String id = packet.getPacketId();
        Packet tempPacket = packetPool.get(id);
        if (null != tempPacket) {
            // Bodies are appended in arrival order, not sorted by wCurSeq. The newest packet
            // replaces the stored one, so the dispatched packet carries the last fragment's
            // header.
            packet.jsonContent = tempPacket.jsonContent + packet.jsonContent;
        }
        packetPool.put(id, packet);
    }
}

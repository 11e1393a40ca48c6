/*
 * Sends queued requests over the connection's socket from one daemon thread. start opens a
 * buffered sink on the socket's output stream and starts the thread unless one is still alive.
 * sendRequest puts a request on a bounded queue and wakes the thread. The thread takes requests in
 * order and writes and flushes each packet's bytes; on an IOException it reports to the connection
 * and fails that request. stop sets done and wakes the thread, which leaves its loop and clears
 * whatever is still queued.
 */
package com.nortevio.trade.network;

import android.support.annotation.Nullable;
import android.util.Log;

import com.nortevio.trade.Exception.InputOutStreamException;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import okio.BufferedSink;
import okio.Okio;

public class PacketWriter {
    private static final String TAG = "PacketWriter";

    private BufferedSink writer;

    private SocketConnection socketConnection;
    /**
     * Holds at most 500 pending requests; put blocks when it is full, and the fair flag serves
     * blocked callers in arrival order.
     */
    private BlockingQueue<Request> queue = new ArrayBlockingQueue<Request>(500, true);
    private Thread writerThread;
    private volatile boolean done = false;

    public PacketWriter(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    public void start() {
        // Reset first, so a writer stopped earlier accepts requests again, and a thread that has
        // not yet seen the stop keeps running.
        done = false;
        try {
            // If the socket is null or its stream fails, the exception is only printed and writer
            // keeps its earlier value.
            writer = Okio.buffer(Okio.sink(socketConnection.getSocket().getOutputStream()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sink above is replaced even when the old thread is kept, as after stop and start in
        // quick succession.
        if (writerThread != null && writerThread.isAlive()) {
            Log.d(TAG, "Trade writerThread: " + writerThread.getName() +
                    " isAlive");
            return;
        }
        writerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                writePacket();
            }
        });
        writerThread.setName("Trade Packet Writer (" + socketConnection.connectionCounterValue + ")");
        writerThread.setDaemon(true);
        writerThread.start();
        Log.d(TAG, "Trade start writerThread: " + writerThread.getName());
    }

    public void stop() {
        done = true;
        // Wakes nextRequest out of wait so it rechecks done.
        synchronized (queue) {
            queue.notifyAll();
        }
    }

    public void sendRequest(Request request) {
        if (!done) {
            try {
                queue.put(request);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            synchronized (queue) {
                queue.notifyAll();
            }
        }
    }


    private void writePacket() {
        while (!done) {
            Request request = nextRequest();
            if (request != null) {
                try {
                    Packet packet = request.getPacket();
                    Log.d(TAG, "Trade--write--wCmd: " + packet.header.wCmd + ", wSeq: " + packet.header.wSeq + ", jsonContent: " + packet.jsonContent);
                    writer.write(packet.toBytes());
                    writer.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    socketConnection.handleWriteError(e);
                    request.error(new InputOutStreamException(e.getMessage()));
                }
            }
        }
        // Anything still queued at exit is discarded, and its callback is never called.
        queue.clear();
    }

    @Nullable
    private Request nextRequest() {
        Request request = null;
        while (!done) {
            request = queue.poll();
            if (request != null) {
                break;
            }
            try {
                // Checked again under the lock that sendRequest notifies with, so a request queued
                // since the poll is not slept through.
                synchronized (queue) {
                    if (queue.isEmpty() && !done) {
                        queue.wait();
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Null only when done became true before a request arrived.
        return request;
    }

}

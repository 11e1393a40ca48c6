/*
 * Carries one packet to the server and delivers its outcome to a callback. The constructor stamps
 * the packet with a sequence number shared by all requests. SocketConnection.sendRequest sets the
 * connection and handler and registers the request before calling sendRequest here, which queues
 * it on the connection's writer. When the socket is closed, only SIGN_IN reconnects first. An
 * optional timer fails the request after TradeProxy.TIME_OUT. response, responseException and
 * error each stop the timer and pass the result to the callback, on the handler's thread when a
 * handler is set.
 */
package com.nortevio.trade.network;

import android.os.Handler;
import android.util.Log;

import com.nortevio.trade.TradeProxy;
import com.nortevio.trade.Exception.ConnectException;
import com.nortevio.trade.Exception.SocketCloseException;
import com.nortevio.trade.Exception.SocketConnectionException;
import com.nortevio.trade.Exception.TimeOutException;

import java.util.Timer;
import java.util.TimerTask;

public class Request {

    private static final String TAG = "Request";

    private CallBack callBack;
    /**
     * Shared by every instance and guarded by the Request.class lock in nextSequence.
     */
    private static short sequence = 0;
    private SocketConnection socketConnection;
    private Handler handler;

    private boolean timerEnabled = true;
    private boolean isStoped = false;
    private Timer timer;
    private Packet packet;

    public void setSocketConnection(SocketConnection socketConnection) {
        this.socketConnection = socketConnection;
    }

    public Packet getPacket() {
        return packet;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public Request(Packet packet, CallBack callBack) {
        this.packet = packet;
        // nextSequence returns 0 to 32766, so masking only widens the value to int: 5 stays 5.
        this.packet.header.wSeq = nextSequence() & 0xffff;
        this.callBack = callBack;
    }

    // Sequence wraps back to 0 once it reaches Short.MAX_VALUE
    private short nextSequence() {
        synchronized (Request.class) {
            // After 32766 is handed out, sequence holds 32767, so the next call resets it and
            // returns 0; 32767 itself is never returned.
            if (sequence == Short.MAX_VALUE) {
                sequence = 0;
            }
            return sequence++;
        }
    }

    public void sendRequest() {
        if (socketConnection == null) {
            error(new SocketConnectionException("socketConnection is null"));
        } else if (socketConnection.isSocketClosed()) {
            // Only a sign-in may reopen a closed socket; any other command fails at once with
            // SocketCloseException.
            if (Command.fromId(packet.header.wCmd) == Command.SIGN_IN) {
                // connect blocks on the TCP connect and TLS handshake, so it runs off the caller's
                // thread, and getWriter is read only after connect has started the writer.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (socketConnection.connect()) {
                            if (timerEnabled) {
                                start();
                            }
                            socketConnection.getWriter().sendRequest(Request.this);
                        } else {
                            // connect has already reported the cause to the connection listeners.
                            error(new ConnectException("connect a remote host error"));
                        }
                    }
                }).start();
            } else {
                error(new SocketCloseException("socket is null or closed or not connect a remote host"));
            }
        } else {
            // The timer starts before queueing, so time spent waiting in the writer's queue counts
            // toward the timeout.
            if (timerEnabled) {
                start();
            }
            socketConnection.getWriter().sendRequest(Request.this);
        }
    }

    public String getRequestId() {
        return packet.getPacketId();
    }


    /**
     * Each call schedules one more task on the same Timer; once stop has cancelled it,
     * java.util.Timer rejects new tasks with IllegalStateException.
     */
    public void start() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // error reports the timeout, stops the timer and removes the request from the
                // connection's map.
                if (!isStoped && callBack != null) {
                    error(new TimeOutException("request is time out"));
                } else {
                    stop();
                }
            }
        };
        // 20 s. When stop ran first or the callback was removed, the timeout only ends
        // the timer.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(task, TradeProxy.TIME_OUT);
    }

    public void stop() {
        isStoped = true;
        if (timer != null) {
            timer.cancel();
        }
    }


    public void removeCallBack() {
        // Later results and timeouts are dropped silently; the request stays in the connection's
        // map until a response or error removes it.
        callBack = null;
    }

    void error(final Exception e) {
        if (this.timerEnabled) {
            stop();
        }

        if (socketConnection != null) {
            // Only this path removes the request itself; after a response, handleReceivedPacket
            // removes it.
            socketConnection.removeRequest(getRequestId());
        }

        if (callBack != null) {
            // Without a handler, the callback runs on whichever thread reports the result: the
            // writer, the timer or the connect thread.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallBack(e);
                    }
                });
            } else {
                callBack.onCallBack(e);
            }
        }
    }

    void responseException(final Exception e) {
        if (this.timerEnabled) {
            stop();
        }

        if (callBack != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallBack(e);
                    }
                });
            } else {
                callBack.onCallBack(e);
            }
        }
    }

    void response(final Packet packet) {
        Log.i("response", packet.jsonContent);
        if (this.timerEnabled) {
            stop();
        }

        if (callBack != null) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onCallBack(packet);
                    }
                });
            } else {
                callBack.onCallBack(packet);
            }
        }
    }
}

/*
 * Handles chat message packets for both the MESSAGE and CSR_MESSAGE commands. It parses the body
 * with Message's shared Gson and delivers each message to onMessage on the Android main thread.
 */
package com.nortevio.im.listener;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nortevio.im.model.Message;
import com.nortevio.im.network.Command;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class MessageListener extends BasePacketListener<Message> {
    /**
     * Bound to the main looper, so the listener can be built on any thread while callbacks still
     * run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    protected MessageListener(Context context) {
        super(context);
    }

    @Override
    public boolean shouldProcess(Packet<Message> packet) {
        ImPacket<Message> imPacket = (ImPacket) packet;
        return imPacket.getHeader().cmd == Command.MESSAGE || imPacket.getHeader().cmd == Command.CSR_MESSAGE;
    }

    @Override
    public void onProcess(final Message result, SocketConnection socketConnection) {
        // Delivery is queued, so onMessage runs after processPacket returns rather than during it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onMessage(result);
            }
        });
    }

    @Override
    public Message getContent(String body) {
        return Message.fromJson(body);
    }

    public abstract void onMessage(Message message);

}

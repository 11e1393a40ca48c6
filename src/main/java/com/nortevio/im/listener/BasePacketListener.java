/*
 * Shared base for typed packet handlers. processPacket branches on the header status code: on
 * success it parses the body with the subclass's getContent and calls onProcess; otherwise it
 * calls one of two no-op onFailure overloads. Subclasses pick packets in shouldProcess and supply
 * parsing and success handling.
 */
package com.nortevio.im.listener;

import android.content.Context;

import com.nortevio.data.Jsonable;
import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class BasePacketListener<T extends Jsonable> implements PacketListener<T> {
    protected Context context;

    protected BasePacketListener(Context context) {
        this.context = context;
    }

    @Override
    public void processPacket(Packet<T> packet, SocketConnection socketConnection) {
        // Assumes every packet is an ImPacket; any other Packet type throws ClassCastException
        // here.
        ImPacket<T> imPacket = (ImPacket) packet;
        if (imPacket.getHeader().statusCode == ImPacket.STATUS_OK) {
            T content = getContent(imPacket.getBody());
            imPacket.setContent(content);
            onProcess(content, socketConnection);
        } else if (imPacket.getContent() != null) {
            onFailure(imPacket.getContent(), socketConnection);
        } else {
            onFailure(ErrorResult.fromJson(packet.getBody()), socketConnection);
        }
    }

    public void onFailure(ErrorResult errorResult, SocketConnection socketConnection) {
    }

    public void onFailure(T content, SocketConnection socketConnection) {
    }

    public abstract void onProcess(T content, SocketConnection socketConnection);

}

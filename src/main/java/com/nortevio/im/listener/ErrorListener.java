/*
 * Catches every reply whose header status is not OK, whatever its command. It parses the body as
 * an ErrorResult, attaches it to the packet and passes it to onError. Unlike BasePacketListener
 * subclasses it takes no Context, and processPacket itself does not check the status.
 */
package com.nortevio.im.listener;

import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.network.ImPacket;
import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public abstract class ErrorListener implements PacketListener<ErrorResult> {
    @Override
    public boolean shouldProcess(Packet<ErrorResult> packet) {
        ImPacket<ErrorResult> imPacket = (ImPacket) packet;
        return imPacket.getHeader().statusCode != ImPacket.STATUS_OK;
    }

    @Override
    public void processPacket(Packet<ErrorResult> packet, SocketConnection socketConnection) {
        ImPacket<ErrorResult> imPacket = (ImPacket) packet;
        ErrorResult errorResult = getContent(imPacket.getBody());
        imPacket.setContent(errorResult);
        onError(errorResult);
    }

    @Override
    public ErrorResult getContent(String body) {
        return ErrorResult.fromJson(body);
    }

    public abstract void onError(ErrorResult errorResult);


}

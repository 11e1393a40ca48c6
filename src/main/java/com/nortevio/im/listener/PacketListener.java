/*
 * Contract for a packet handler: shouldProcess filters a packet, processPacket handles it, and
 * getContent parses its body.
 */
package com.nortevio.im.listener;

import com.nortevio.im.network.Packet;
import com.nortevio.im.network.SocketConnection;

public interface PacketListener<T> {

    boolean shouldProcess(Packet<T> packet);

    void processPacket(Packet<T> packet, SocketConnection socketConnection);

    T getContent(String body);
}

/*
 * Packet handler contract: shouldProcess decides whether a packet applies, and processPacket
 * handles it with its connection.
 */
package com.nortevio.trade.listener;

import com.nortevio.trade.network.Packet;
import com.nortevio.trade.network.SocketConnection;

public interface PacketListener {
    boolean shouldProcess(Packet packet);

    void processPacket(Packet packet, SocketConnection connection);
}

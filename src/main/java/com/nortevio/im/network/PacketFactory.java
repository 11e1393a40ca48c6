/*
 * Contract for making heartbeat and authentication packets and parsing incoming packets from a
 * stream.
 */
package com.nortevio.im.network;

import java.io.IOException;

import okio.BufferedSource;

/**
 * 用于构建包和头部
 */

public interface PacketFactory {
    Packet getHeartBeat();

    Packet buildPacket(BufferedSource source) throws IOException;

    Packet getAuthPacket();
}

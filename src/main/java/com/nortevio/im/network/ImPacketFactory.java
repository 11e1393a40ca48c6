/*
 * Builds the IM protocol's packets: a PUMP heartbeat with an empty body, an AUTH packet carrying
 * the stored user token, and incoming packets read from a stream. buildPacket reads a header
 * first, then exactly header.length bytes as UTF-8 text for the body.
 */
package com.nortevio.im.network;

import android.content.Context;

import com.nortevio.im.model.AuthMessage;
import com.nortevio.im.model.Empty;
import com.nortevio.tools.UserHelper;

import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSource;

public class ImPacketFactory implements PacketFactory {
    private Context context;

    public ImPacketFactory(Context context) {
        this.context = context;
    }

    @Override
    public Packet getHeartBeat() {
        return new ImPacket.PacketBuilder()
                .withCommand(Command.PUMP)
                .withContent(new Empty())
                .build();
    }

    @Override
    public Packet buildPacket(BufferedSource source) throws IOException {
        ImPacket.Header header = ImPacket.buildHeader(source);
        // A null header is passed on as a null packet, leaving the caller to decide what to do.
        if (header == null) {
            return null;
        } else {
            // A negative length is rejected before any body bytes are consumed.
            if (header.length < 0) {
                throw new IOException("Invalid packet length: " + header.length);
            }
            ImPacket packet = new ImPacket();
            packet.setHeader(header);
            // Reads exactly the header's byte count, so the stream is left at the start of the
            // next packet.
            packet.setBody(source.readString(header.length, Charset.forName("utf-8")));
            return packet;
        }
    }

    @Override
    public Packet getAuthPacket() {
        // The token is looked up on each call rather than cached in this factory.
        String token = UserHelper.getInstance(context).getToken();
        return new ImPacket.PacketBuilder()
                .withCommand(Command.AUTH)
                .withContent(new AuthMessage(token))
                .build();
    }
}

/*
 * Checks the trade socket's framing through PacketWriter and PacketReader over a real loopback
 * socket pair. The SocketConnection used has its socket and its received-packet or error hooks
 * overridden to feed queues. One test writes a request, reads the raw frame at the peer and echoes
 * it back, expecting the same packet. It then sends a long reply built by TradeGateway.frames and
 * expects it joined into one packet. The other test closes the peer and expects a connection
 * error.
 */
package com.nortevio.trade.network;

import android.app.Application;

import com.nortevio.standin.TradeGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeFrameTest {

    @Test
    public void writtenFrameIsReadBackAndPartsAreJoinedInOrder() throws Exception {
        // Port 0 takes any free port. client and peer are the two ends of one connection, and
        // try-with-resources closes all three sockets.
        try (ServerSocket server = new ServerSocket(0); Socket client = new Socket("127.0.0.1", server.getLocalPort());
             Socket peer = server.accept()) {
            LinkedBlockingQueue<Packet> received = new LinkedBlockingQueue<>();
            SocketConnection connection = new SocketConnection("127.0.0.1", server.getLocalPort()) {
                @Override
                Socket getSocket() {
                    return client;
                }

                @Override
                void handleReceivedPacket(Packet packet) {
                    received.add(packet);
                }
            };
            PacketWriter writer = new PacketWriter(connection);
            PacketReader reader = new PacketReader(connection);
            writer.start();
            reader.start();

            String body = "{\"ID\":\"Au(T+D)\",\"price\":268.5,\"qty\":2,\"exch_type\":\"4041\",\"note\":\"黄金\"}";
            Request request = new Request(new Packet.PacketBuilder().withWCmd(Command.DELEGATE_ORDER.getId()).withContent(body).build(), null);
            writer.sendRequest(request);
            InputStream in = peer.getInputStream();
            // A frame is a 20-byte header plus the body's UTF-8 bytes. The body holds Chinese
            // characters, so its byte length exceeds its character count.
            byte[] frame = new byte[20 + body.getBytes("UTF-8").length];
            int n = 0;
            // read may return fewer bytes than asked, so this loops until the whole frame is in.
            while (n < frame.length) {
                n += in.read(frame, n, frame.length - n);
            }
            assertEquals((byte) 0xFF, frame[0]);
            // Bytes 4 and 5 hold the frame's total length, high byte first.
            assertEquals(frame.length, ((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF));
            // Writing the same bytes back makes the reader parse the writer's own frame, so
            // command, sequence number and content must come back unchanged.
            peer.getOutputStream().write(frame);

            Packet echo = received.poll(5, TimeUnit.SECONDS);
            assertNotNull(echo);
            assertEquals(Command.DELEGATE_ORDER.getId(), echo.header.wCmd);
            assertEquals(request.getPacket().header.wSeq, echo.header.wSeq);
            assertEquals(body, echo.jsonContent);

            StringBuilder rows = new StringBuilder("[");
            // 700 rows make a body that TradeGateway.frames spreads over parts under sequence
            // number 77. The reader must join those parts in order into one packet.
            for (int i = 0; i < 700; i++) {
                rows.append(i == 0 ? "" : ",").append("{\"serial_no\":\"").append(i).append("\",\"bk_rsp_msg\":\"交易成功\"}");
            }
            String longBody = "{\"ret\":0,\"body\":" + rows + "]}";
            peer.getOutputStream().write(TradeGateway.frames(Command.TODAY_OUT_IN_GOLD.getId(), 77, longBody));
            Packet joined = received.poll(30, TimeUnit.SECONDS);
            assertNotNull(joined);
            assertEquals(77, joined.header.wSeq);
            assertEquals(longBody, joined.jsonContent);
            reader.stop();
            writer.stop();
        }
    }

    @Test
    public void serverClosingTheStreamClosesTheConnection() throws Exception {
        try (ServerSocket server = new ServerSocket(0); Socket client = new Socket("127.0.0.1", server.getLocalPort());
             Socket peer = server.accept()) {
            LinkedBlockingQueue<Exception> closed = new LinkedBlockingQueue<>();
            SocketConnection connection = new SocketConnection("127.0.0.1", server.getLocalPort()) {
                @Override
                Socket getSocket() {
                    return client;
                }

                @Override
                void notifyConnectionError(Exception e) {
                    closed.add(e);
                }
            };
            PacketReader reader = new PacketReader(connection);
            reader.start();
            // Closing the peer ends the client's input stream, which the reader must report
            // through notifyConnectionError within 5 s.
            peer.close();
            assertNotNull(closed.poll(5, TimeUnit.SECONDS));
            reader.stop();
        }
    }
}

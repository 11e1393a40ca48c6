/*
 * Runs SocketConnection against a local server thread that parses frames with the same factory,
 * queues each one, and answers AUTH packets only. With auto-auth on, connecting sends AUTH first
 * and the reply raises onAuthed with "u1". A MESSAGE gets no reply, so with a 300 ms send timeout
 * and one resend it goes out twice under one id. Then onFailure receives it and its status becomes
 * STATUS_TIMEOUT.
 */
package com.nortevio.im.network;

import android.app.Application;

import com.nortevio.im.listener.AuthListener;
import com.nortevio.im.listener.MessageListener;
import com.nortevio.im.model.AuthResult;
import com.nortevio.im.model.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okio.BufferedSource;
import okio.Okio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketConnectionTest {

    @Test
    public void autoAuthsOnConnectAndFailsAMessageNobodyAnswersAfterResends() throws Exception {
        // Port 0 takes any free port; the connection is pointed at getLocalPort below.
        final ServerSocket server = new ServerSocket(0);
        final BlockingQueue<ImPacket> received = new ArrayBlockingQueue<>(10);
        final ImPacketFactory factory = new ImPacketFactory(RuntimeEnvironment.getApplication());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (Socket s = server.accept()) {
                    BufferedSource in = Okio.buffer(Okio.source(s));
                    // The loop ends when buildPacket returns null at the end of the stream; an
                    // error on a closed socket is swallowed by the catch.
                    for (ImPacket p; (p = (ImPacket) factory.buildPacket(in)) != null; ) {
                        received.add(p);
                        if (p.getHeader().cmd == Command.AUTH) {
                            // the reply carries the request's id and cmd
                            p.setBody("{\"uid\":\"u1\"}");
                            s.getOutputStream().write(p.toBytes());
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }).start();

        final BlockingQueue<Object> events = new ArrayBlockingQueue<>(10);
        SocketConnection connection = new SocketConnection();
        connection.setFactory(factory);
        connection.setIsAutoAuth(true);
        // Each send waits 300 ms for a reply before it is resent or failed.
        connection.setSendTimeout(300);
        // One resend means two sends in all before failure.
        connection.setResendTimes(1);
        connection.addPacketListener(new AuthListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onAuthed(AuthResult authResult) {
                events.add(authResult.getUid());
            }
        });
        connection.addPacketListener(new MessageListener(RuntimeEnvironment.getApplication()) {
            @Override
            public void onMessage(Message message) {
            }

            @Override
            public void onFailure(Message message, SocketConnection c) {
                events.add(message);
            }
        });
        connection.setServer("127.0.0.1", server.getLocalPort());
        connection.connect(false);

        // The first frame the server sees is the AUTH sent by connect itself, before the test
        // sends anything.
        assertEquals(Command.AUTH, received.poll(5, TimeUnit.SECONDS).getHeader().cmd);
        assertEquals("u1", events.poll(5, TimeUnit.SECONDS));
        assertTrue(connection.isAuthed());

        Message message = new Message();
        message.setContent("hello");
        ImPacket<Message> packet = new ImPacket.PacketBuilder<Message>().withCommand(Command.MESSAGE).withContent(message).build();
        connection.sendPacket(packet);
        // sent once and resent once under the same id, then reported as failed
        assertEquals(packet.getPacketId(), received.poll(5, TimeUnit.SECONDS).getPacketId());
        assertEquals(packet.getPacketId(), received.poll(5, TimeUnit.SECONDS).getPacketId());
        assertEquals(message, events.poll(5, TimeUnit.SECONDS));
        assertEquals(ImPacket.STATUS_TIMEOUT, packet.getHeader().statusCode);
        // Releasing the connection closes its socket, which ends the server thread's read loop
        // before the server socket is closed.
        connection.release();
        server.close();
    }
}

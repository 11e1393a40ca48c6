/*
 * Writes ImPacket frames to an okio Buffer and reads them back with ImPacketFactory. This checks
 * that command, status, packet id and body survive, and that one frame's end is found before the
 * next. It also checks that ErrorListener takes packets with a non-200 status and turns their body
 * into an ErrorResult.
 */
package com.nortevio.im.network;

import android.app.Application;

import com.nortevio.im.listener.ErrorListener;
import com.nortevio.im.model.ErrorResult;
import com.nortevio.im.model.LiveRoom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImPacketTest {

    private final ImPacketFactory factory = new ImPacketFactory(RuntimeEnvironment.getApplication());

    @Test
    public void packetWrittenAndReadBackKeepsHeaderAndBody() throws Exception {
        ImPacket<LiveRoom> sent = new ImPacket.PacketBuilder<LiveRoom>()
                .withCommand(Command.FETCH_MESSAGE).withContent(new LiveRoom(42)).build();
        // Two copies back to back test that reading stops exactly at the first frame's end.
        Buffer wire = new Buffer().write(sent.toBytes()).write(sent.toBytes());

        ImPacket read = (ImPacket) factory.buildPacket(wire);
        assertEquals(Command.FETCH_MESSAGE, read.getHeader().cmd);
        // A packet built without a status carries 200.
        assertEquals(200, read.getHeader().statusCode);
        assertEquals(sent.getPacketId(), read.getPacketId());
        assertEquals(sent.getBody(), read.getBody());
        assertTrue(read.getBody().contains("42"));
        // the second frame starts right after the first one's body
        assertEquals(sent.getPacketId(), factory.buildPacket(wire).getPacketId());
        // The buffer is now empty, and an empty buffer gives null rather than an error.
        assertNull(factory.buildPacket(wire));
    }

    @Test
    public void non200StatusGivesErrorResult() throws Exception {
        ImPacket<ErrorResult> reply = new ImPacket.PacketBuilder<ErrorResult>()
                .withCommand(Command.AUTH).withContent(ErrorResult.fromJson("{\"code\":401,\"message\":\"token expired\"}")).build();
        // The status is changed after build but before toBytes, so it is written into the frame's
        // header.
        reply.getHeader().statusCode = 401;
        ImPacket read = (ImPacket) factory.buildPacket(new Buffer().write(reply.toBytes()));

        final ErrorResult[] got = new ErrorResult[1];
        ErrorListener listener = new ErrorListener() {
            @Override
            public void onError(ErrorResult errorResult) {
                got[0] = errorResult;
            }
        };
        assertTrue(listener.shouldProcess(read));
        // The listener reads only the packet here, so no connection is passed.
        listener.processPacket(read, null);
        assertEquals("token expired", got[0].getMessage());
        // The same AUTH command with the default status 200 is not taken.
        assertFalse(listener.shouldProcess(factory.buildPacket(new Buffer().write(
                new ImPacket.PacketBuilder<LiveRoom>().withCommand(Command.AUTH).withContent(new LiveRoom(1)).build().toBytes()))));
    }
}

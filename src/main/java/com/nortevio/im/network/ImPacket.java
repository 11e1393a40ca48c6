package com.nortevio.im.network;

import com.nortevio.data.Jsonable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

/**
 * IM frame: a 12-byte header (cmd, statusCode, packetId, length; big-endian as okio writes them)
 * followed by length bytes of UTF-8 JSON.
 */
public class ImPacket<T extends Jsonable> extends Packet<T> {

    public static final int STATUS_OK = 200;
    /**
     * Set locally on a sent packet that got no reply after all resends.
     */
    public static final int STATUS_TIMEOUT = 408;
    private static final AtomicInteger packetCounter = new AtomicInteger(0);

    private Header header;

    public static class Header {
        public Command cmd; // 0-1 命令字
        public int statusCode; // 2-3 状态码, 200 成功
        public int packetId; // 4-7 包序号, 回复带请求的序号
        public int length; // 8-11 包体字节数
    }

    /**
     * Returns null when the stream has ended before a new header.
     */
    public static Header buildHeader(BufferedSource source) throws IOException {
        if (source.exhausted()) {
            return null;
        }
        Header header = new Header();
        header.cmd = Command.fromValue(source.readShort());
        header.statusCode = source.readShort() & 0xFFFF;
        header.packetId = source.readInt();
        header.length = source.readInt();
        return header;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public String getPacketId() {
        return String.valueOf(header.packetId);
    }

    @Override
    public boolean isHeartBeatPacket() {
        return header.cmd == Command.PUMP || header.cmd == Command.PING || header.cmd == Command.PONG;
    }

    @Override
    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedSink sink = Okio.buffer(Okio.sink(out));
        ByteString bytes = ByteString.encodeUtf8(body == null ? "" : body);
        try {
            sink.writeShort(header.cmd.getValue());
            sink.writeShort((short) header.statusCode);
            sink.writeInt(header.packetId);
            // length counts UTF-8 bytes, so the reader takes exactly this body.
            sink.writeInt(bytes.size());
            sink.write(bytes);
            sink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    public static class PacketBuilder<T extends Jsonable> {
        private ImPacket<T> packet = new ImPacket<>();

        public PacketBuilder() {
            packet.header = new Header();
            packet.header.statusCode = STATUS_OK;
            packet.header.packetId = packetCounter.incrementAndGet();
        }

        public PacketBuilder<T> withCommand(Command command) {
            packet.header.cmd = command;
            return this;
        }

        /**
         * The body is the content's JSON, so a resend carries the same text.
         */
        public PacketBuilder<T> withContent(T content) {
            packet.content = content;
            packet.body = content == null ? "{}" : content.toJson();
            packet.header.length = ByteString.encodeUtf8(packet.body).size();
            return this;
        }

        public ImPacket<T> build() {
            return packet;
        }
    }
}

/*
 * Represents one protocol frame, a 20-byte Header followed by a UTF-8 JSON body, and converts it
 * to and from bytes. build reads a frame from a stream and toBytes writes one out. PacketBuilder
 * assembles outgoing frames and keeps wLen equal to the header length plus the body's byte length.
 * getPacketId gives the key that PacketReader uses to join fragments.
 */
package com.nortevio.trade.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.ByteString;
import okio.Okio;

public class Packet {

    public static final String EMPTY_CONTENT = "{}";
    public static final byte START_FLAG = (byte) 0xFF;
    private static final String TAG = "Packet";
    public Header header;
    public String jsonContent;

    public static Packet build(BufferedSource readerBuffer) throws IOException {
        Packet packet = new Packet();
        packet.header = Header.build(readerBuffer);
        // The body length is wLen minus the 20 header bytes; for example, a frame with wLen 22
        // carries the 2-byte body "{}".
        packet.jsonContent = readerBuffer.readString(packet.header.wLen - 20, Charset.forName("utf-8"));
        return packet;
    }

    /**
     * An IOException is only printed, and whatever reached the stream is still returned; a null
     * body yields a header-only frame.
     */
    public byte[] toBytes() {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        BufferedSink bufferedSink = Okio.buffer(Okio.sink(out));

        try {
            writeHeader(bufferedSink);
            if (jsonContent != null) {
                ByteString byteString = ByteString.encodeUtf8(jsonContent);
                bufferedSink.write(byteString);
            }

            bufferedSink.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return out.toByteArray();
    }

    private String getBinaryString(byte[] bytes) {
        String byteString = "";
        String ZERO = "00000000";
        for (int i = 0; i < bytes.length; i++) {
            String temp = Integer.toBinaryString(bytes[i]);
            if (temp.length() > 8) {
                temp = temp.substring(temp.length() - 8);
            }else if (temp.length() < 8){
                temp = ZERO.substring(temp.length()) + temp;
            }

            Log.d(TAG, "trade--byteString---" + temp);
            byteString += temp;

        }
        return byteString;
    }

    private void writeHeader(BufferedSink buffer) throws IOException {

        buffer.writeByte(header.bStartFlag);
        buffer.writeByte(header.bVer);
        buffer.writeByte(header.bEncryptFlag);
        buffer.writeByte(header.bFrag);

        // The short casts keep the low 16 bits, mirroring the unsigned masks in Header.build.
        buffer.writeShort((short) header.wLen);
        buffer.writeShort((short) header.wCmd);

        buffer.writeShort((short) header.wSeq);
        buffer.writeShort((short) header.wCrc);

        buffer.writeInt((int) header.dwSID);

        buffer.writeShort((short) header.wTotal);
        buffer.writeShort((short) header.wCurSeq);
    }

    /**
     * Joins command and sequence with an underscore; for example, wCmd 0x7547 with wSeq 5 gives
     * "30023_5".
     */
    public String getPacketId() {
        return header.wCmd + "_" + header.wSeq;
    }

    public static class PacketBuilder {
        private Packet packet = new Packet();

        public PacketBuilder withHeader(Header header) {
            packet.header = header;
            return this;
        }

        /**
         * Creates a header if none is set, then stamps the start flag and command. It also sets
         * the body to "{}", so wLen is 22 until withContent replaces both. Other header fields
         * keep their defaults.
         */
        public PacketBuilder withWCmd(int wCmd) {
            if (packet.header == null) {
                packet.header = new Header();
            }
            packet.header.bStartFlag = START_FLAG;
            packet.header.wCmd = wCmd;

            return withContent(EMPTY_CONTENT);
        }

        /**
         * Throws unless withHeader or withWCmd ran first.
         */
        public PacketBuilder withContent(String content) {
            if (packet.header == null) {
                throw new RuntimeException("Header must be set before content");
            }
            packet.jsonContent = content;
            // Uses the UTF-8 byte count, not String.length(): a two-character Chinese body takes 6
            // bytes, so wLen becomes 26.
            packet.header.wLen = ByteString.encodeUtf8(content).size() + 20;
            return this;
        }

        public Packet build() {
            return packet;
        }
    }
}

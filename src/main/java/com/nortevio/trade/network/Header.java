/*
 * Decodes the fixed 20-byte header that precedes each packet's JSON body. Packet.writeHeader
 * writes the same fields in the same order, so the two must change together.
 */
package com.nortevio.trade.network;

import java.io.IOException;

import okio.BufferedSource;

public class Header {
    public byte bStartFlag; // 0 包头起始标示
    public byte bVer; // 1  协议版本号
    public byte bEncryptFlag; // 2 加密方式
    public byte bFrag; // 3 标志位
    public int wLen; // 4-5 包总长度
    public int wCmd;// 6-7 命令字
    public int wSeq;// 8-9 包序号
    public int wCrc;// 10-11
    public long dwSID;// 12-15 会话识别代码
    public int wTotal; // 16-17 总包数
    public int wCurSeq; // 18-19 当前包序号

    public static Header build(BufferedSource readerBuffer) throws IOException {
        Header header = new Header();
        header.bStartFlag = readerBuffer.readByte();
        header.bVer = readerBuffer.readByte();
        header.bEncryptFlag = readerBuffer.readByte();
        header.bFrag = readerBuffer.readByte();
        // Masking with 0xFFFF keeps each 16-bit field unsigned; wLen counts the 20 header bytes
        // plus the body.
        header.wLen = readerBuffer.readShort() & 0xFFFF;
        header.wCmd = readerBuffer.readShort() & 0xFFFF;
        header.wSeq = readerBuffer.readShort() & 0xFFFF;
        header.wCrc = readerBuffer.readShort() & 0xFFFF;
        // The session id is not masked, so an id with its top bit set is stored as a negative
        // long; writeHeader's int cast restores the same 32 bits.
        header.dwSID = readerBuffer.readInt();
        header.wTotal = readerBuffer.readShort() & 0xFFFF;
        header.wCurSeq = readerBuffer.readShort() & 0xFFFF;
        return header;
    }
}

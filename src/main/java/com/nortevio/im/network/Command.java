/*
 * Lists the packet command codes with their 16-bit wire values, and maps a received value back to
 * its command.
 */
package com.nortevio.im.network;

public enum Command {
    UNKNOWN((short) -1),
    PING((short) 0),
    PONG((short) 1),
    CLOSE((short) 2),
    PUMP((short) 3101),
    LIVE_ROOM_CHAT_ENTER((short) 12000), LIVE_ROOM_CHAT_LEAVE((short) 12001),
    MESSAGE((short) 20000),
    CSR_STATUS((short) 21001),
    AUTH((short) 11101),
    CSR_MESSAGE((short) 30000),
    LIVE_CHAT((short) 30001),
    LIVE_POINT((short) 30002),
    FETCH_MESSAGE((short) -25534);

    Command(short value) {
        this.value = value;
    }

    private short value;

    public short getValue() {
        return value;
    }

    /**
     * Scans every constant; any value not listed, including a corrupted header value, yields
     * UNKNOWN rather than null.
     */
    public static Command fromValue(short value) {
        for (Command c : Command.values()) {
            if (c.getValue() == value) {
                return c;
            }
        }
        return Command.UNKNOWN;
    }
}

/*
 * Carries a chat connection state code, one of the four ACCOUNT_ constants, which HXSDKHelper's
 * connection listener sends over RxBus.
 */
package com.nortevio.jd.ui.chat.event;

public class ConnectedEvent {
    public static final String CONNECTED_EVENT = "ConnectedEvent";

    public static final int ACCOUNT_DISCONNECTED = 0;
    public static final int ACCOUNT_CONNECTED = 1;
    public static final int ACCOUNT_REMOVED = 2;
    public static final int ACCOUNT_CONFLICT = 3;

    public int value=0;

    public ConnectedEvent(int value) {
        this.value=value;
    }

}

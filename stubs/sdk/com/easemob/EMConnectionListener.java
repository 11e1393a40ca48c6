/* Stand-in for the Easemob chat SDK 2.x (com.easemob): listener of the connection to the chat server. */
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}

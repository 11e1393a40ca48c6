/*
 * Base PacketListener that accepts a packet when its header command id equals the id of any
 * Command from getCommands. It then maps that id back to a Command and hands the command and the
 * packet's JSON body to onProcessPacket. Subclasses supply only the command list and the handler.
 */
package com.nortevio.trade.listener;

import com.nortevio.trade.network.Command;
import com.nortevio.trade.network.Packet;
import com.nortevio.trade.network.SocketConnection;

import java.util.List;

public abstract class MultipartPacketListener implements PacketListener {

    private static final String TAG = "MultipartPacketListener";

    @Override
    public boolean shouldProcess(Packet packet) {
        return isShouldProcess(packet.header.wCmd);
    }

    /**
     * Linear scan where a null list matches nothing; getCommands is called again for every packet
     * checked.
     */
    private boolean isShouldProcess(int wCmd) {
        List<Command> commands = getCommands();
        if (commands != null) {
            for (Command command : commands) {
                if (wCmd == command.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void processPacket(Packet packet, SocketConnection connection) {
        // The connection argument is not passed on, so subclasses see only the command and body
        // text.
        onProcessPacket(Command.fromId(packet.header.wCmd), packet.jsonContent);
    }

    public abstract List<Command> getCommands();

    public abstract void onProcessPacket(Command cmd, String body);
}

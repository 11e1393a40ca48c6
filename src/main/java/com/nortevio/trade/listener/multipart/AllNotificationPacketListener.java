package com.nortevio.trade.listener.multipart;

import com.nortevio.trade.listener.MultipartPacketListener;
import com.nortevio.trade.network.Command;

import java.util.Arrays;
import java.util.List;

/**
 * Listens for the frames the server pushes on its own: the kick-out notice and exception frames.
 */
public abstract class AllNotificationPacketListener extends MultipartPacketListener {

    private static final List<Command> COMMANDS = Arrays.asList(Command.KICK_OUT, Command.EXCEPTION);

    @Override
    public List<Command> getCommands() {
        return COMMANDS;
    }
}
